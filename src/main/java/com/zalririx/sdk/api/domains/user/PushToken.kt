package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * JvmOverloads gives Java a token-only constructor, with platform defaulting to "fcm".
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PushToken @JvmOverloads constructor(
  val token: String,
  // Always written, even when it holds the default
  @EncodeDefault val platform: String = "fcm"
)
