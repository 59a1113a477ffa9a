package com.zalririx.sdk.api.domains

/**
 * A page to request: how many items, and the cursor after which they start (null for the first
 * page).
 */
class Page private constructor(private val items: Int, private val after: String?) {
    fun items(): Int = items

    fun after(): String? = after

    override fun equals(other: Any?): Boolean = other is Page && other.items == items && other.after == after

    override fun hashCode(): Int = 31 * items + (after?.hashCode() ?: 0)

    override fun toString(): String = "Page(items=$items, after=$after)"

    companion object {
        fun create(items: Int, after: String? = null): Page = Page(items, after)
    }
}
