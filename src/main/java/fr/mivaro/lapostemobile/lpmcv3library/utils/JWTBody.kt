/*
 * Maps the claims of a decoded JWT payload for Gson; every field defaults to null, so claims
 * missing from the JSON stay null.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

import com.google.gson.annotations.SerializedName

/**
 * Under the JWT standard, exp and iat are seconds since the Unix epoch, held here as Int, so a
 * value such as 1700000000 stays below the Int limit of 2147483647.
 */
data class JWTBody(@SerializedName("exp")  var expireAt: Int? = null,
                   @SerializedName("iat")  var issuedAt: Int? = null,
                   @SerializedName("jti")  var jti: String? = null,
                   @SerializedName("iss")  var iss: String? = null,
                   @SerializedName("aud")  var aud: String? = null,
                   @SerializedName("sub")  var sub: String? = null,
                   @SerializedName("typ")  var typ: String? = null,
                   @SerializedName("azp")  var azp: String? = null,
                   @SerializedName("nonce")  var nonce: String? = null,
                   @SerializedName("session_state") var sessionState: String? = null,
                   @SerializedName("scope")  var scope: String? = null,
                   @SerializedName("sid")  var sid: String? = null)
