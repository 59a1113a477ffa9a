/*
 * Suspend block that fetches the resource for one key through the manager's adapter and converts
 * the outcome into a Result.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FetchByKeyBlock(
    private val state: CompanionPassManagerImpl,
    private val key: String,
) : suspend (CoroutineScope) -> Result<Resource?> {
    override suspend fun invoke(scope: CoroutineScope) = state.adapter.fetchByKey(key).toResult()
}
