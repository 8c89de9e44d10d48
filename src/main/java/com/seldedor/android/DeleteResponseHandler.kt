/*
 * Routes a finished request's outcome. Success goes to DeleteResultSuccessHandler, which decodes
 * the body as T. Failure goes to DeleteResultErrorHandler, which decodes an ApiError. Both report
 * to the same completion.
 */
package com.seldedor.android

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.success
import com.github.kittinunf.result.failure
import kotlin.reflect.KType

// type is the KType of T, used to look up its serializer
class DeleteResponseHandler<T>(private val api: SCApi, private val completion: (Result<T, ApiError>) -> Unit, private val type: KType) : (Request, Response, com.github.kittinunf.result.Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: com.github.kittinunf.result.Result<FuelJson, FuelError>) {
        // Result.success and Result.failure each run their block only for the matching case, so
        // only one of these two handlers fires. "api" is the label each handler puts in its log
        // lines.
        result.success(DeleteResultSuccessHandler<T>("api", completion, type))
        result.failure(DeleteResultErrorHandler<T>(response, "api", completion))
    }
}
