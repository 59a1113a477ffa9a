package com.zalririx.sdk.api.oidc

/**
 * A subject token to be exchanged for an access token (OAuth token exchange).
 */
data class SubjectToken(
    val token: String,
    val tokenType: Type,
    val idPHint: IdPHint,
) {
    /**
     * This prints the enum name, not rawValue.
     */
    fun asDebugString(): String = "$tokenType='$token' from ${idPHint.value}"

    /**
     * rawValue is the token-type URI. The first two are the standard OAuth token exchange
     * identifiers; the rest use a custom namespace.
     */
    enum class Type(val rawValue: String) {
        ID_TOKEN("urn:ietf:params:oauth:token-type:id_token"),
        ACCESS_TOKEN("urn:ietf:params:oauth:token-type:access_token"),
        SMS_OTP_TOKEN("urn:zalririx:params:oauth:token-type:sms_otp_token"),
        EMAIL_OTP_TOKEN("urn:zalririx:params:oauth:token-type:email_otp_token"),
        SHORT_TOKEN("urn:zalririx:params:oauth:token-type:short_token"),
    }
}
