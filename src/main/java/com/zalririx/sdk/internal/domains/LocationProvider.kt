/*
 * Lists the location sources, with LocationProviderEnumSerializer rather than the default enum
 * mapping converting values to and from serialized form.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable
import com.zalririx.sdk.internal.LocationProviderEnumSerializer

@Serializable(with = LocationProviderEnumSerializer::class)
enum class LocationProvider {
    UNKNOWN,
    MOCK,
    GOOGLE_MAPS_API
}
