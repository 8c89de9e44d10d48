/*
 * Wraps the server's REST endpoints in one singleton. Each public call builds a JSON body or query
 * pairs, then passes a reified response type to one of the private verb helpers. Those helpers add
 * a Bearer Authorization header whenever authToken is set, send the request through Fuel and hand
 * the parsed JSON to decodeResult, which gives the caller's completion either a typed value or an
 * ApiError. authToken is the only mutable state: attemptLogin and setAuthToken write it, and every
 * request reads it when sent, so calls made before a token exists go out with no Authorization
 * header. The giving statement skips this path and downloads a file instead.
 */
package com.seldedor.android

import android.content.Context
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.seldedor.android.models.SCProfile
import java.io.File
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf

object SCApi {
    private val baseUrl = "https://api.sandals.church"
    /**
     * ignoreUnknownKeys lets decoding succeed when the server sends fields that the target model
     * does not declare.
     */
    val jsonFormat: Json = Json {
        ignoreUnknownKeys = true
    }
    @PublishedApi internal val TAG = "SCApi"

    /**
     * Read by every request helper at send time; null means the Authorization header is left out
     * entirely.
     */
    private var authToken: String? = null
    /**
     * Reports only whether a token is held, not whether the server still accepts it.
     */
    fun apiInitialized(): Boolean = authToken != null
    fun setAuthToken(token: String?) { authToken = token }

    fun registerDevice(deviceDetails: String, deviceId: String? = null, fcmDeviceToken: String? = null, completion: (Result<RegisterDeviceResponse, ApiError>) -> Unit) {
        // A null deviceId or fcmDeviceToken is still written as a key, with a JSON null value,
        // because the default Json writes nulls explicitly.
        val jsonParams = mapOf(
            "device_details" to deviceDetails,
            "device_id" to deviceId,
            "fcm_device_token" to fcmDeviceToken,
        )
        post<RegisterDeviceResponse>("/app/register", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun requestLoginCode(phoneNumber: String, completion: (Result<CodeRequestResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("phone" to phoneNumber)
        post<CodeRequestResponse>("/login/request-code", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun attemptLogin(phoneNumber: String, code: String, completion: (Result<LoginResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("phone" to phoneNumber, "code" to code)
        // The token is stored before completion runs, so the completion can make authenticated
        // calls at once. On failure the previous token, if any, is kept.
        post<LoginResponse>("/login", jsonBody = Json.encodeToString(jsonParams)) {result: Result<LoginResponse, ApiError> ->
            if (result is Success) {
                this.authToken = result.value.token
            }
            completion(result)
        }
    }

    /**
     * Unlike attemptLogin, this stores nothing from the response; authToken changes only if the
     * caller passes a token to setAuthToken.
     */
    fun exchangeToken(token: String, completion: (Result<TokenExchangeResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("token" to token)
        post<TokenExchangeResponse>("/login/exchange-token", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun getMyProfile(forceSync: Boolean = false, updateMarkers: Boolean = false, completion: (Result<SCProfile, ApiError>) -> Unit) {
        // A flag is added only when it is true, with the value "1". For example, forceSync=true
        // and updateMarkers=false give just force_sync=1, and both false send no query pairs.
        val queryParams = mutableListOf<Pair<String, String>>()
        if (forceSync) {
            queryParams.add(Pair("force_sync", "1"))
        }
        if (updateMarkers) {
            queryParams.add(Pair("update_markers", "1"))
        }
        get<SCProfile>("/profile/me", urlParams = queryParams, completion = completion)
    }

    fun updateMyProfile(properties: Map<String, String>, completion: (Result<SCProfile, ApiError>) -> Unit) {
        // The map is encoded as one flat JSON object of string values and sent as a PATCH, so only
        // the keys given are sent.
        patch<SCProfile>("/profile/me", jsonBody = Json.encodeToString(properties), completion = completion)
    }

    fun updateEmail(email: String, completion: (Result<RequestEmailChangeResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("new_email" to email)
        post<RequestEmailChangeResponse>("/profile/me/change-email", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun updatePhone(phoneNumber: String, completion: (Result<PhoneUpdateResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("new_phone" to phoneNumber)
        post<PhoneUpdateResponse>("/profile/me/change-phone", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun verifyPhone(code: String, completion: (Result<PhoneVerifyChangeResponse, ApiError>) -> Unit) {
        val jsonParams = mapOf("code" to code)
        post<PhoneVerifyChangeResponse>("/profile/me/verify-phone", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun uploadPhoto(file: File, completion: (Result<PhotoUploadResponse, ApiError>) -> Unit) {
        // Sent as a PUT with the raw file as the body, not a JSON body; failures are labelled
        // "upload" rather than "api".
        upload("/profile/me/photo", Method.PUT, file, completion = completion)
    }

    fun checkIn(outlineId: Int, completion: (Result<CheckInResponse, ApiError>) -> Unit) {
        // The outline id is sent as a string, so outlineId 42 becomes "sermon_id": "42".
        val metadata = mapOf(
            "method" to "app_opened_outline",
            "sermon_id" to outlineId.toString(),
        )
        val jsonParams = CheckInParams(type = "weekend_service", details = metadata)
        post<CheckInResponse>("/profile/checkin", jsonBody = Json.encodeToString(jsonParams), completion = completion)
    }

    fun getGiveDetails(completion: (Result<GiveDetailsResponse, ApiError>) -> Unit) {
        get<GiveDetailsResponse>("/profile/give/details", completion = completion)
    }

    fun addPaymentCard(
        token: String,
        completion: (Result<AddPaymentCardResponse, ApiError>) -> Unit,
    ) {
        val params = mapOf("card_token" to token)
        post<AddPaymentCardResponse>("/profile/give/add-card", jsonBody = Json.encodeToString(params), completion = completion)
    }

    fun processPayment(
        cardIdentifierType: String,
        card: String,
        amountCents: Int,
        fundId: Int,
        cardLookupId: String?,
        completion: (Result<ProcessPaymentResponse, ApiError>) -> Unit
    ) {
        // cardIdentifierType is used as the JSON key for the card value, so the caller chooses the
        // field name. Because later pairs overwrite earlier ones, a cardIdentifierType equal to a
        // fixed key such as "amount_cents" would lose the card value. Numbers go out as strings,
        // so 2500 cents becomes "2500".
        val params = mutableMapOf(
            cardIdentifierType to card,
            "amount_cents" to amountCents.toString(),
            "fund_id" to fundId.toString(),
            "origin" to "Android App"
        )
        // A null or empty lookup id leaves the key out rather than sending an empty value.
        if (!cardLookupId.isNullOrEmpty()) {
            params["card_lookup_id"] = cardLookupId
        }
        post<ProcessPaymentResponse>("/profile/give/payment", jsonBody = Json.encodeToString(params), completion = completion)
    }

    fun createRecurringPayment(
        cardIdentifierType: String,
        card: String,
        amountCents: Int,
        fundId: Int,
        dayOfMonth: Int,
        completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit,
    ) {
        // Overload resolution picks this version for an Int day; the String overload below sends a
        // weekly interval to the same endpoint. Here cardIdentifierType comes last, so a clash
        // with a fixed key would replace that key's value with the card.
        val params = mapOf(
            "interval" to "month",
            "day_of_month" to dayOfMonth.toString(),
            "fund_id" to fundId.toString(),
            "amount_cents" to amountCents.toString(),
            cardIdentifierType to card,
        )
        post<CreateRecurringPaymentResponse>("/profile/give/recurring", jsonBody = Json.encodeToString(params), completion = completion)
    }

    fun createRecurringPayment(
        cardIdentifierType: String,
        card: String,
        amountCents: Int,
        fundId: Int,
        dayOfWeek: String,
        completion: (Result<CreateRecurringPaymentResponse, ApiError>) -> Unit
    ) {
        val params = mapOf(
            "interval" to "week",
            "day_of_week" to dayOfWeek,
            "fund_id" to fundId.toString(),
            "amount_cents" to amountCents.toString(),
            cardIdentifierType to card,
        )
        post<CreateRecurringPaymentResponse>("/profile/give/recurring", jsonBody = Json.encodeToString(params), completion = completion)
    }

    fun updateRecurringPayment(
        subscriptionId: String,
        amountCents: Int,
        cardId: String,
        completion: (Result<UpdateRecurringPaymentResponse, ApiError>) -> Unit
    ) {
        val params = mapOf(
            "amount_cents" to amountCents.toString(),
            "card_id" to cardId,
        )
        // subscriptionId is placed into the path exactly as given.
        patch<UpdateRecurringPaymentResponse>("/profile/give/recurring/${subscriptionId}", jsonBody = Json.encodeToString(params), completion = completion)
    }

    fun cancelRecurringPayment(
        subscriptionId: String,
        completion: (Result<CancelRecurringPaymentResponse, ApiError>) -> Unit
    ) {
        // The cancellation is a DELETE on the same path that updateRecurringPayment patches.
        delete<CancelRecurringPaymentResponse>("/profile/give/recurring/${subscriptionId}", completion = completion)
    }

    /**
     * Completion gets a GivingStatementResponse instead of a Result, and is not given the file's
     * location. Every call writes to the same file name in the app's cache directory, so a caller
     * that wants the PDF must open that path.
     */
    fun getGivingStatement(context: Context, year: String, completion: (GivingStatementResponse) -> Unit) {
        Fuel.download("$baseUrl/profile/give/statement/$year", Method.GET)
            .fileDestination { _, _ ->
                File(context.cacheDir, "giving_statement.pdf")
            }
            .header(
                authToken?.let {
                    // Built the same way as in the request helpers, so a statement downloaded with
                    // no token has no Authorization header.
                    mapOf("Authorization" to "Bearer $it")
                } ?: mapOf()
            )
            .response { result ->
                val (_, error) = result
                // Success means no error; only the error's message is handed over, with no JSON
                // decoding or status code.
                completion(GivingStatementResponse(error == null, error?.message))
            }
    }

    /**
     * inline with reified T lets decodeResult call typeOf<T>() with the real type. completion must
     * be noinline because it is stored in a handler object instead of being inlined. urlParams are
     * added as query parameters, and the default empty jsonBody is still attached.
     */
    private inline fun <reified T> get(path: String, urlParams: List<Pair<String, String>>? = null, jsonBody: String = "", noinline completion: (Result<T, ApiError>) -> Unit) {
        Fuel.get(baseUrl + path, urlParams)
            .jsonBody(jsonBody)
            .header(
                authToken?.let {
                    mapOf("Authorization" to "Bearer $it")
                } ?: mapOf()
            )
            .responseJson { _, response, result ->
                decodeResult(response, result, "api", completion)
            }
    }

    /**
     * Apart from the Fuel verb, this matches get; all four verb helpers report failures with the
     * "api" label.
     */
    private inline fun <reified T> post(path: String, urlParams: List<Pair<String, String>>? = null, jsonBody: String = "", noinline completion: (Result<T, ApiError>) -> Unit) {
        Fuel.post(baseUrl + path, urlParams)
            .jsonBody(jsonBody)
            .header(
                authToken?.let {
                    mapOf("Authorization" to "Bearer $it")
                } ?: mapOf()
            )
            .responseJson { _, response, result ->
                decodeResult(response, result, "api", completion)
            }
    }

    private inline fun <reified T> patch(path: String, urlParams: List<Pair<String, String>>? = null, jsonBody: String = "", noinline completion: (Result<T, ApiError>) -> Unit) {
        Fuel.patch(baseUrl + path, urlParams)
            .jsonBody(jsonBody)
            .header(
                authToken?.let {
                    mapOf("Authorization" to "Bearer $it")
                } ?: mapOf()
            )
            .responseJson { _, response, result ->
                decodeResult(response, result, "api", completion)
            }
    }

    private inline fun <reified T> delete(path: String, urlParams: List<Pair<String, String>>? = null, jsonBody: String = "", noinline completion: (Result<T, ApiError>) -> Unit) {
        Fuel.delete(baseUrl + path, urlParams)
            .jsonBody(jsonBody)
            .header(
                authToken?.let {
                    mapOf("Authorization" to "Bearer $it")
                } ?: mapOf()
            )
            .responseJson { _, response, result ->
                decodeResult(response, result, "api", completion)
            }
    }

    private inline fun <reified T> request(path: String, method: Method, urlParams: List<Pair<String, String>>? = null, jsonBody: String = "", headers: Map<String, String>? = null, noinline completion: (Result<T, ApiError>) -> Unit) {
        // Unlike the fixed-verb helpers, this takes the HTTP method and extra headers from the
        // caller.
        Fuel.request(method, baseUrl + path, urlParams)
            .jsonBody(jsonBody)
            .header(
                hashMapOf<String, String>().apply {
                    // Caller headers go in first, so a held token's Authorization header replaces
                    // any Authorization the caller passed. With no token, the caller's header
                    // stays.
                    headers?.let { putAll(it) }
                    authToken?.let {
                        put("Authorization", "Bearer $it")
                    }
                }
            )
            .responseJson { _, response, result ->
                decodeResult(response, result, "api", completion)
            }
    }

    private inline fun <reified T> upload(path: String, method: Method, file: File, headers: Map<String, String>? = null, noinline completion: (Result<T, ApiError>) -> Unit) {
        // There is no jsonBody call here, so the file alone is the request body, sent with the
        // given method.
        Fuel.upload(baseUrl + path, method)
            .header(
                hashMapOf<String, String>().apply {
                    headers?.let { putAll(it) }
                    authToken?.let {
                        put("Authorization", "Bearer $it")
                    }
                }
            )
            .body(file)
            .responseJson { _, response, result ->
                decodeResult(response, result, "upload", completion)
            }
    }

    /**
     * Both outcomes report through completion, and only one of them can run. A body that parses as
     * JSON but doesn't fit T gives a default ApiError. A transport or HTTP failure gives the
     * ApiError decoded from the server's error body, or a default one when the body isn't one.
     */
    private inline fun <reified T> decodeResult(response: Response, result: com.github.kittinunf.result.Result<FuelJson, FuelError>, errorMessage: String = "", noinline completion: (Result<T, ApiError>) -> Unit) {
        // typeOf<T>() carries the reified type into the handler, which cannot see T otherwise.
        result.success(DecodeResultSuccessHandler<T>(completion, errorMessage, typeOf<T>()))
        // The failure handler also receives the Response, so it can read the server's error body.
        result.failure(DecodeResultErrorHandler<T>(response, errorMessage, completion))
    }
}
