package com.zalririx.sdk.api.services.beout

/**
 * BeOut reason when finished
 */
enum class BeOutAbortReason {

    /**
     * The user wants to abort
     */
    userInitiated,

    /**
     * The system is aborting the BeOut
     */
    systemInitiated
}
