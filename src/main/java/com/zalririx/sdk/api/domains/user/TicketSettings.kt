/*
 * Pairs a class level with an optional fare type display name and compares instances by both
 * fields; create builds one with the display name left null.
 */
package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.Serializable

@Serializable
open class TicketSettings private constructor(
    @get:JvmName("classLevel")
    val classLevel: ClassLevel,
    @get:JvmName("fareTypeDisplayName")
    val fareTypeDisplayName: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketSettings) return false
        return classLevel == other.classLevel && fareTypeDisplayName == other.fareTypeDisplayName
    }

    /**
     * A null display name adds 0, so the hash is then just the class level's hash times 31.
     */
    override fun hashCode(): Int =
        classLevel.hashCode() * 31 + (fareTypeDisplayName?.hashCode() ?: 0)

    companion object {
        @JvmStatic
        fun create(classLevel: ClassLevel): TicketSettings =
            TicketSettings(classLevel, null)
    }
}
