/*
 * Wraps an email string that validateEmail accepted, so no instance exists for a rejected input.
 */
package com.zalririx.sdk.api.domains.user

import result.ApiResult as ApiResult2
import com.zalririx.sdk.internal.domains.user.validateEmail

class Email(email: String) {
  val value: String

  init {
    // A Failure result's value is thrown from the constructor, and a Success result's value is
    // stored in place of the raw argument.
    value = when (val result = validateEmail(email)) {
      is ApiResult2.Success -> result.value
      is ApiResult2.Failure -> throw result.value
    }
  }

  /**
   * Equality uses only value, matching hashCode.
   */
  override fun equals(other: Any?) = (other as? Email)?.value == this.value

  override fun hashCode() = value.hashCode()

  override fun toString(): String = value
}
