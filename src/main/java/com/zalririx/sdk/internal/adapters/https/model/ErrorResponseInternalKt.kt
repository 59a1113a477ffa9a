/*
 * Wraps the error message in a plain Exception, with any stored throwable as its cause.
 */
package com.zalririx.sdk.internal.adapters.https.model

internal fun ErrorResponseInternal.toPublicException() = Exception(message, throwable)
