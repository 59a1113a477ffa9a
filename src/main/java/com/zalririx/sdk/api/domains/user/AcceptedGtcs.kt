/*
 * Serializable record of one accepted version and its md5 string, with acceptedAt encoded through
 * InstantSerializer2. The constructor is private, so callers build instances through create.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

@Serializable
data class AcceptedGtcs private constructor(
  @Serializable(with = InstantSerializer2::class) val acceptedAt: Instant,
  val version: String,
  val md5: String
) {
  // Accessor-style aliases of the properties
  fun acceptedAt(): Instant = acceptedAt

  fun version(): String = version

  fun md5(): String = md5

  companion object {
    /**
     * JvmStatic exposes create as a static method for Java callers.
     */
    @JvmStatic
    fun create(
      acceptedAt: Instant,
      version: String,
      md5: String
    ) = AcceptedGtcs(acceptedAt, version, md5)
  }
}
