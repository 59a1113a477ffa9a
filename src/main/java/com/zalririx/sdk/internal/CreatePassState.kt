/*
 * Resuming calls the owner's create with both arguments null and returns its result.
 */
package com.zalririx.sdk.internal

internal class CreatePassState(private val owner: PassCreator) {
    suspend fun resume() = owner.create(null, null)
}
