package com.zalririx.sdk.internal

import kotlinx.serialization.json.Json

/** The SDK's JSON configuration, for decoding outside Retrofit. */
object JsonProvider {
    operator fun invoke(): Json = SerializerRegistry.json
}
