/*
 * Runs the owner's runOnIo only when the given set is empty.
 */
package com.zalririx.sdk.internal

class EmptySetLambda(private val owner: CompanionManagerImpl) {
    suspend fun invoke(it: Set<*>) {
        if (it.isEmpty()) owner.runOnIo()
    }
}
