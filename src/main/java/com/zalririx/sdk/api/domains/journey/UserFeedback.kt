package com.zalririx.sdk.api.domains.journey

/** The user's feedback on a journey: whether it was recorded correctly, with an optional comment. */
interface UserFeedback {
    fun correct(): Boolean

    fun comment(): String?
}
