/*
 * Awaits the info from the provider and converts that outcome into a LibraryResult.
 */
package com.zalririx.sdk.internal

suspend fun getInfoAsLibraryResult(infoProvider: InfoProvider): LibraryResult<Info> {
    val result = infoProvider.getInfo()
    return toLibraryResult(result)
}
