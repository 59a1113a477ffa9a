/*
 * Sealed community identifier; create wraps any string in CommunityIdRest.
 */
package com.zalririx.sdk.api.services.tracking.domain

sealed interface CommunityId {
    fun value(): String

    companion object {
        @JvmStatic
        fun create(value: String): CommunityId = CommunityIdRest(value)
    }
}
