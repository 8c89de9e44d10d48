/*
 * Wraps one successful value as a Result, using Nothing as the second type argument.
 */
package com.seldedor.android

data class Success<out T>(val value: T) : Result<T, Nothing>()
