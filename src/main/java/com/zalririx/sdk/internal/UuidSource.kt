package com.zalririx.sdk.internal

import java.util.UUID

/** Fresh random ids for requests and telemetry sessions. */
class UuidSource {
    fun uuid4(): UUID = UUID.randomUUID()

    fun asString(): String = uuid4().toString()
}
