package com.zalririx.sdk.internal

/**
 * How the position monitor picks its provider: fused location only, switching between fused and
 * GPS (mixed, starting fused), or fake positions; [providerType] is the provider it starts with.
 */
enum class PositionStrategyType(val providerType: PositionProviderType) {
    FUSED(PositionProviderType.PlayServices),
    MIXED(PositionProviderType.PlayServices),
    FAKE(PositionProviderType.Fake),
}
