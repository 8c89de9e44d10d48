/*
 * Declares a sealed result type, covariant in both its success and failure types.
 */
package com.seldedor.android

sealed class Result<out Success, out Failure>
