package com.seldedor.android

/**
 * Forwards the token exchange result to completion exactly as received.
 */
internal class ExchangeTokenResultForwarder(private val completion: (Result<TokenExchangeResponse, ApiError>) -> Unit) : (Result<TokenExchangeResponse, ApiError>) -> Unit {
    override fun invoke(p1: Result<TokenExchangeResponse, ApiError>) {
        completion(p1)
    }
}
