package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.PageRest

/**
 * A page to request: how many items, and the cursor after which they start (null for the first
 * page).
 */
interface Page {
    fun items(): Int

    fun after(): String?

    companion object {
        fun create(items: Int, after: String? = null): Page = PageRest(items, after)
    }
}
