package com.seldedor.android

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import kotlinx.serialization.KSerializer

/**
 * A response handler class for processing patch responses.
 *
 * @param api The instance of the SCApi.
 * @param completion The closure to be executed upon completion, providing the decoded result or an error.
 * @param serializer The serializer used to decode a successful response.
 */
class PatchResponseHandler<T>(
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
        // A Fuel Result holds either a value or an error, so exactly one of these two handlers
        // runs for each response.
        result.success(PatchSuccessHandler("api", completion, serializer))
        // The failure handler receives the Response because the error body is read from
        // response.data, not from the FuelError.
        result.failure(PatchFailureHandler(response, "api", completion))
    }
}
