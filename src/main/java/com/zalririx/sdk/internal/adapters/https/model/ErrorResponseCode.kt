/*
 * Named integer error codes; as const val, each value is inlined at compile time wherever it is
 * used, and two names reuse another code's value.
 */
package com.zalririx.sdk.internal.adapters.https.model

internal object ErrorResponseCode {
    const val BLOCKED_USER = 67207173
    const val CODE_TRACKER_NOT_ACTIVE = 67207169
    const val COMMUNITY_NOT_ALLOWED = 67240448
    const val DOES_NOT_EXIST = 50462720
    const val ENTITY_ALREADY_EXISTS = 33619968
    const val EXTERNAL_AUTHENTICATION_FAILED = 67240960
    const val INSOLVENT_USER = 67207172
    /**
     * Alias of DOES_NOT_EXIST: both names hold one value, so code branching on the number cannot
     * tell them apart, and in a when listing both, the first listed branch wins.
     */
    const val JOURNEY_NOT_YET_AVAILABLE = DOES_NOT_EXIST
    /**
     * Alias of ENTITY_ALREADY_EXISTS, so it cannot be told apart from that code by value either.
     */
    const val ORIGINAL_COMMUNITY_ALREADY_EXIST = ENTITY_ALREADY_EXISTS
    const val PASS_ALREADY_EXISTS = 67207186
    const val PASS_CANNOT_BE_CREATED = 67207181
    const val PASS_IS_ALREADY_ACTIVE_ON_ANOTHER_DEVICE = 67207180
    const val PATH_DOES_NOT_EXIST = 50397184
    const val PAYMENT_METHOD_NOT_FOUND = 50561031
    const val PAYMENT_METHOD_REJECTED = 67240704
    const val PAYMENT_METHOD_USED_FOR_UNSETTLED_TRANSACTIONS = 67371524
    const val PERSONAL_DETAILS_NOT_MATCH_CARD_DATA = 67207179
    const val PERSONAL_INFO_ERROR = 17105409
    /**
     * Written in hex, unlike the others; its decimal value is 1073741824.
     */
    const val SERVICE_UNAVAILABLE = 0x40000000
    const val SMS_PROVIDER_REJECTED_NUMBER = 67241218
    const val TOKEN_VALIDITY_EXCEEDED = 17072129
    const val TOO_MANY_OTPS_REQUESTED = 196865
    const val TRACKING_TOKEN_DOES_NOT_MATCH_TRACKER = 67207185
    const val UNPROCESSABLE_WORKFLOW = 67239936
    const val USER_AGE_MISMATCH = 67240449
    const val USER_CREATION_LIMIT_EXCEEDED_ERROR = 117538817
    const val USER_HAS_ACTIVE_TRACKER = 67371521
    const val USER_HAS_FULL_PASS = 67240450
    const val USER_INFO_REQUIRED = 67174656
    const val USER_NO_PHONE_NUMBER = 67241217
    const val USER_ROLE_NOT_ENABLED = 17072130
    const val WILL_NOT_EXIST = 50462976
    const val ZONE_NOT_FOUND = 50561028
}
