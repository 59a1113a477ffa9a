/*
 * Holds an optional begin and end date-time, private and unassigned here, and compares ranges by
 * both values; with both null the hash is 0 and two such ranges are equal.
 */
package at.talrerix.ts.data.models.apiModels

import java.time.LocalDateTime

class TimeRange {
    private var begin: LocalDateTime? = null
    private var end: LocalDateTime? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeRange) return false

        if (begin != other.begin) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = begin?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimeRange(begin=$begin, end=$end)"
    }

}
