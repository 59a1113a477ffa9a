package com.zalririx.sdk.api.utils

/** Checks the form of an e-mail address. */
object EmailValidator {
    private val pattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    fun isValidEmailAddress(email: String): Boolean = pattern.matches(email)
}
