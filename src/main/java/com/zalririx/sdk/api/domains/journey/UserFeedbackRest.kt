/*
 * Serializable user feedback whose correct and comment JSON fields back the UserFeedback
 * accessors.
 */
package com.zalririx.sdk.api.domains.journey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserFeedbackRest(
    @SerialName("correct") val correct: Boolean,
    @SerialName("comment") val comment: String?
) : UserFeedback {
    override fun correct(): Boolean = correct

    /**
     * A null comment is returned unchanged.
     */
    override fun comment(): String? = comment
}
