/*
 * Plain Page implementation that returns its stored item count and nullable after value.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Page

data class PageRest(val items: Int, val after: String?) : Page {
    override fun items(): Int = items
    override fun after(): String? = after
}
