/*
 * Serializable holder for a single originalCommunity string value.
 */
package com.zalririx.sdk.internal.domains.user

import kotlinx.serialization.Serializable

@Serializable
data class OriginalCommunityId(
    val originalCommunity: String
)
