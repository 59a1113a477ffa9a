package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A travel authorisation without operator-specific codes. */
@Serializable
@SerialName("empty")
internal data object Empty : AdditionalInfo
