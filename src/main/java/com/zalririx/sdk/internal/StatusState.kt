/*
 * A StateBase that carries a single LocationState.
 */
package com.zalririx.sdk.internal

class StatusState(val status: LocationState) : StateBase()
