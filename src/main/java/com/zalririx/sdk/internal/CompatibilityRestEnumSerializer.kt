package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest

// Hands every CompatibilityRest constant to EnumNameSerializer, with UNKNOWN as its fallback value. A Kotlin
// object, since the serialization plugin cannot take a Java class in @Serializable(with = ...).
object CompatibilityRestEnumSerializer : EnumNameSerializer<CompatibilityRest>(CompatibilityRest.values(), CompatibilityRest.UNKNOWN)
