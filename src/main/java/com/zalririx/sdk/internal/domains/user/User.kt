/*
 * Validators that return the checked value in ApiResult.Success, or an IllegalArgumentException in
 * ApiResult.Failure.
 */
package com.zalririx.sdk.internal.domains.user

import result.ApiResult
import com.zalririx.sdk.api.utils.EmailValidator

internal fun normalizeAndValidatePhoneNumber(phone: String): ApiResult<String, IllegalArgumentException> {
    val regex = Regex("^00")
    // Only a leading "00" becomes "+", so "0049151" turns into "+49151".
    val normalizedPhone = phone.replace(regex, "+")

    val phoneNumberPattern = Regex("\\+\\d{2,}")
    // The search is unanchored: any "+" followed by two or more digits, anywhere in the string,
    // passes.
    if (phoneNumberPattern.containsMatchIn(normalizedPhone)) {
        return ApiResult.Success(normalizedPhone)
    }

    return ApiResult.Failure(IllegalArgumentException("Invalid phone number."))
}

internal fun validateEmail(email: String): ApiResult<String, IllegalArgumentException> {
    return if (EmailValidator.isValidEmailAddress(email)) {
        ApiResult.Success(email)
    } else {
        ApiResult.Failure(IllegalArgumentException("Invalid email address."))
    }
}
