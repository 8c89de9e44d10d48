package com.seldedor.android

/**
 * Failed [Result] carrying an error.
 */
data class Failure<out T>(
    val error: T
) : Result<Nothing, T>()
