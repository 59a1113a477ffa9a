package com.zalririx.sdk.api.http

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Authorization with tokens and headers that can be replaced at runtime.
 * New values passed to [update] are published on [updates].
 *
 * @property initialTokenAndHeaders The initial headers for the requests.
 * @property type The type of the authorization style.
 */
@Serializable
data class RotatingAuthorizationStyle(
  val initialTokenAndHeaders: TokenAndHeaders
) : AuthorizationStyle {
  /**
   * Forces "rotating" into the output even though it equals the default.
   */
  @EncodeDefault
  override val type: String = "rotating"

  /**
   * Replay 0 gives late collectors no past value; one buffered slot with DROP_OLDEST keeps only
   * the newest when collectors lag. Transient, and outside equals and copy, so copies get their
   * own flow.
   */
  @Transient
  private val updatesFlow = MutableSharedFlow<TokenAndHeaders>(
    replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  @Transient
  val updates: SharedFlow<TokenAndHeaders> = updatesFlow.asSharedFlow()

  fun update(newValue: TokenAndHeaders) {
    // Never fails with DROP_OLDEST; with no collector the value is simply dropped.
    updatesFlow.tryEmit(newValue)
  }
}
