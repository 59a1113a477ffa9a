package com.zalririx.sdk.internal

/** Where positions come from: Play services' fused location, the GPS receiver, or a fake file. */
enum class PositionProviderType {
    PlayServices,
    GPS,
    Fake,
}
