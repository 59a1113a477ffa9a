package com.zalririx.sdk.api.http

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * Use a plain token to authenticate and authorize the user
 *
 * @property type The type of the authorization style.
 */
@Serializable @Deprecated("PlainAuthorizationStyle is deprecated")
data class PlainAuthorizationStyle(
  @EncodeDefault override val type: String = "plain"
) : AuthorizationStyle
