/*
 * Login callback; Gson reads JSON keys redirectUri and mobData into these.
 */
package at.talrerix.ts.data.models.web

import com.google.gson.annotations.SerializedName

data class LoginCallbackData(
    @SerializedName("redirectUri")
    var redirectUrl: String?,
    @SerializedName("mobData")
    var webData: Any?
)
