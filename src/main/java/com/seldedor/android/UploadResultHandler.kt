package com.seldedor.android

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

// Decodes a successful upload body as T, or the error body as ApiError.
inline fun <reified T> UploadResultHandler(api: SCApi, noinline completion: (Result<T, ApiError>) -> Unit): (Request, Response, com.github.kittinunf.result.Result<FuelJson, FuelError>) -> Unit = { _, response, result ->
    result.success(UploadDecodeSuccess<T>("upload", completion))
    result.failure(UploadDecodeFailure(response, "upload", completion))
}
