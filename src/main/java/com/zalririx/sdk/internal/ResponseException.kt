package com.zalririx.sdk.internal

/** The backend answered in a way the SDK can't use. */
open class ResponseException : Exception()
