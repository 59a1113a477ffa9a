package com.zalririx.sdk.internal

/** What an API error code means to the SDK; codes it doesn't know are UNKNOWN_API_ERROR. */
enum class ApiErrorType {
    INTERNAL,
    NO_CONNECTION,
    CONNECTION_TIMEOUT,
    UNABLE_TO_DISPLAY,
    ALREADY_EXISTS,
    NOT_FOUND,
    ENTITY_NOT_FOUND,
    STATION_NOT_FOUND,
    USER_INFO_REQUIRED,
    TRACKER_NOT_ACTIVE,
    COMMUNITY_MISMATCH,
    USER_INSOLVENT,
    TRACKER_CREATION_NOT_ALLOWED_FOR_APP_VERSION,
    TRACKING_ELSEWHERE,
    UNKNOWN_API_ERROR;

    companion object {
        fun fromCode(code: Int): ApiErrorType = ErrorCodeMapper.fromCode(code)
    }
}
