/*
 * Holds the image details nested inside MtelData for Gson mapping.
 */
package com.calvitro.mobile.lib.commerce.data.order.mtel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Front and back media each come as a relative and a full URL. Any of them may be null when the
 * JSON leaves it out.
 */
data class MtelVisuel(
    @SerializedName("code")var code: String?,
    @SerializedName("codeVisuel")var codeVisuel: String?,
    @SerializedName("description")var description: String?,
    @SerializedName("mediaRelatifUrl")var mediaRelatifUrl: String?,
    @SerializedName("mediaRelatifUrlBack")var mediaRelatifUrlBack: String?,
    @SerializedName("mediaUrl")var mediaUrl: String?,
    @SerializedName("mediaUrlBack")var mediaUrlBack: String?
) : Serializable
