package com.zalririx.sdk.internal.utils

import kotlinx.serialization.SerializationException

/** A value whose type the SDK doesn't know; lenient decoders drop it. */
class UnknownTypeException(message: String, cause: Throwable? = null) : SerializationException(message, cause)
