/*
 * Two-value enum whose serial names and toString output are both its stringValue.
 */
package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClassLevel constructor(val stringValue: String) {
  @SerialName("1")
  FIRST("1"),

  @SerialName("2")
  SECOND("2");

  /**
   * For example, SECOND prints as 2.
   */
  override fun toString(): String = stringValue
}
