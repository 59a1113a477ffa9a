package com.zalririx.sdk.api.domains

import kotlinx.serialization.Serializable

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmInline

/** ISO8601-format date as string, e.g. `2019-12-26` */
@Serializable
@JvmInline
value class ISO8601Date(
    /** ISO8601-format date as string, e.g. `2019-12-26` */
    val value: String
) {
    /**
     * Runs on every construction. Any parse failure is rethrown as an IllegalArgumentException
     * that wraps the cause.
     */
    init {
        // Validate the custom date string
        try {
            val position = ParsePosition(0)
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(value, position)
            require(date != null && position.index == value.length) { "Invalid date: $value" }
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        }
    }
}
