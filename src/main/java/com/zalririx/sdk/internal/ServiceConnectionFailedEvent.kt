package com.zalririx.sdk.internal

/** The tracking service was bound but its binder carried no service. */
internal object ServiceConnectionFailedEvent : Decodable {
    override fun toString(): String = "ServiceConnectionFailed"
}
