package at.talrerix.ts.data.models.user

import com.google.gson.annotations.SerializedName

/** Ends the session that the refresh token belongs to. */
data class LogoutRequest(
    @SerializedName("refresh_token") val refreshToken: String,
)
