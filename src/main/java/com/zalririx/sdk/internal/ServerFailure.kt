/*
 * A failed server answer, carrying its error code, as a state-change event.
 */
package com.zalririx.sdk.internal

data class ServerFailure(@JvmField val errorCode: Int) : StateChangeEvent
