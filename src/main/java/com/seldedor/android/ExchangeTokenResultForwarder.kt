/*
 * Adapts a token-exchange completion callback into a function object that forwards each result to
 * it as is.
 */
package com.seldedor.android

internal class ExchangeTokenResultForwarder(private val completion: (Result<TokenExchangeResponse, ApiError>) -> Unit) : (Result<TokenExchangeResponse, ApiError>) -> Unit {
    override fun invoke(result: Result<TokenExchangeResponse, ApiError>) {
        completion(result)
    }
}
