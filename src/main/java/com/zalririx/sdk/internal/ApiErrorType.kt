package com.zalririx.sdk.internal

/** What an API error code means to the SDK; codes it doesn't know are UNKNOWN_API_ERROR. */
enum class ApiErrorType {
    NO_CONNECTION,
    UNKNOWN_API_ERROR;

    companion object {
        fun fromCode(code: Int): ApiErrorType = UNKNOWN_API_ERROR
    }
}
