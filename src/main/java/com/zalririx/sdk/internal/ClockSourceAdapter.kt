package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ClockSource

// Hands every ClockSource constant to EnumNameSerializer, with UNKNOWN as its fallback value. A Kotlin
// object, since the serialization plugin cannot take a Java class in @Serializable(with = ...).
object ClockSourceAdapter : EnumNameSerializer<ClockSource>(ClockSource.values(), ClockSource.UNKNOWN)
