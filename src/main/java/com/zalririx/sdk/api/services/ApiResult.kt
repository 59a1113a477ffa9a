/*
 * Holds a backend call outcome: Success carries data, Failure carries a cause.
 */
package com.zalririx.sdk.api.services

/**
 * Backend calls result.
 */
sealed interface ApiResult<out Success, out Failure> {
    /**
     * Nothing in the failure slot lets Success<T> be assigned to ApiResult<T, F> for any F, since
     * both parameters are covariant.
     */
    data class Success<T>(val data: T) : ApiResult<T, Nothing>
    data class Failure<T>(val cause: T) : ApiResult<Nothing, T>
}
