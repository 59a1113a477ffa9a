/*
 * Holds a list of items with an optional next Page, covariant in T.
 */
package com.zalririx.sdk.api.domains

data class PagedContainer<out T>(
    val nextPage: Page?,
    val items: List<T>
)
