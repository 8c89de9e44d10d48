/*
 * Serializable holder for the URL returned after a photo upload.
 */
package com.seldedor.android

import kotlinx.serialization.Serializable

@Serializable
class PhotoUploadResponse(val url: String)
