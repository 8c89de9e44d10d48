package com.seldedor.android

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import kotlinx.serialization.KSerializer

/**
 * A custom response handler for processing API responses, capturing any errors.
 *
 * @param api The SCApi instance associated with the response.
 * @param completion A completion closure to be invoked with the final result.
 * @param serializer The serializer used to decode a successful response.
 */
class RequestResponseHandler<T>(
    private val api: SCApi,
    private val completion: (Result<T, ApiError>) -> Unit,
    private val serializer: KSerializer<T>
) : (Request, Response, com.github.kittinunf.result.Result<FuelJson, FuelError>) -> Unit {

    /**
     * Handles the response of the request.
     *
     * @param request The original request object.
     * @param response The response object containing the received data.
     * @param result The result of the request.
     */
    override fun invoke(
        request: Request,
        response: Response,
        result: com.github.kittinunf.result.Result<FuelJson, FuelError>
    ) {
        // A Fuel Result is either a value or an error, so exactly one of the success or failure
        // handlers runs per response.
        result.success(RequestSuccessHandler("api", completion, serializer))
        // The Response is needed here because the error details are decoded from response.data
        // rather than from the FuelError.
        result.failure(RequestFailureHandler(response, "api", completion))
    }
}
