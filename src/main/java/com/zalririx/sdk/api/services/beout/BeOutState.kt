/*
 * BeOut is either planned at an instant with an abort callback, or not.
 */
package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Instant

sealed class BeOutState {
    data class Planned(val at: Instant, val abort: () -> Unit) : BeOutState()
    object NotPlanned : BeOutState()
}
