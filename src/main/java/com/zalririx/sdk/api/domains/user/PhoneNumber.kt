/*
 * Holds a phone string after normalizeAndValidatePhoneNumber has checked it, so no instance exists
 * for a rejected input.
 */
package com.zalririx.sdk.api.domains.user

import result.ApiResult as ApiResult2
import com.zalririx.sdk.internal.domains.user.normalizeAndValidatePhoneNumber

class PhoneNumber(phone: String) {
  val value: String

  init {
    val validationResult = normalizeAndValidatePhoneNumber(phone)

    // The stored value is the function's Success output rather than the raw argument. A Failure
    // stops construction by throwing its value.
    value = when (validationResult) {
      is ApiResult2.Success -> validationResult.value
      is ApiResult2.Failure -> throw validationResult.value
    }
  }

  /**
   * Equality and hashCode both depend only on value.
   */
  override fun equals(other: Any?) = (other as? PhoneNumber)?.value == this.value

  override fun hashCode() = value.hashCode()

  override fun toString(): String = value
}
