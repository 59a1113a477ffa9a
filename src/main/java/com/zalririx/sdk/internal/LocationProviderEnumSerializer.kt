package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.LocationProvider

// Hands every LocationProvider constant to EnumNameSerializer, with UNKNOWN as its fallback value. A Kotlin
// object, since the serialization plugin cannot take a Java class in @Serializable(with = ...).
object LocationProviderEnumSerializer : EnumNameSerializer<LocationProvider>(LocationProvider.values(), LocationProvider.UNKNOWN)
