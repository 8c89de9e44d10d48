/*
 * Holds a user profile that kotlinx.serialization reads and writes as JSON, mapping snake_case
 * keys to these properties and nesting a set of boolean markers.
 */
package com.seldedor.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * By default, properties without a default, even nullable ones, must appear in the JSON; only the
 * last five may be omitted and become null.
 */
@Serializable
data class SCProfile(
    var id: String,
    @SerialName("ccb_individual_id")
    var ccbId: Int?,
    @SerialName("first_name")
    var firstName: String?,
    @SerialName("last_name")
    var lastName: String?,
    @SerialName("full_name")
    var fullName: String?,
    var email: String?,
    var phone: String?,
    var campus: String?,
    @SerialName("photo_url")
    var photoUrl: String?,
    var markers: PathMarkers?,
    val gender: String? = null,
    @SerialName("age_range")
    var ageRange: String? = null,
    @SerialName("marital_status")
    var maritalStatus: String? = null,
    @SerialName("family_has_children")
    var kids: Boolean? = null,
    @SerialName("enneagram_test_id")
    var enneagramTestId: String? = null
) {
    /**
     * All seven markers are non-null Booleans without defaults, so by default a markers object
     * missing any key fails to decode.
     */
    @Serializable
    data class PathMarkers(
        var baptism: Boolean,
        var worship: Boolean,
        var volunteer: Boolean,
        var group: Boolean,
        var give: Boolean,
        var membership: Boolean,
        var lead: Boolean
    )
}
