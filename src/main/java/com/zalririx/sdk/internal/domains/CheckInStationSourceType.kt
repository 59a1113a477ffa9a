/*
 * Names the two variants of CheckInStationSource; each variant's type getter returns its matching
 * constant.
 */
package com.zalririx.sdk.internal.domains

enum class CheckInStationSourceType {
    BEACON,
    POSITION
}
