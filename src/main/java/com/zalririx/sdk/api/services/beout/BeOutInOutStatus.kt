/*
 * Two BeOut statuses; payload parsing uses valueOf, so incoming names must match exactly.
 */
package com.zalririx.sdk.api.services.beout

/**
 * BeOut status
 */
enum class BeOutInOutStatus {

    `in`,

    out
}
