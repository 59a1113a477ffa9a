/*
 * Token pair with optional lifetimes, mapped by Gson from snake_case JSON keys.
 */
package at.talrerix.ts.data.models.user

import com.google.gson.annotations.SerializedName

data class UserTokens(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("refresh_expires_in") val refreshExpiresIn: Long?
)
