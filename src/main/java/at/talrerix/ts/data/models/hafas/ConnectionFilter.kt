/*
 * Carries optional connection search settings as mutable nullable properties, with hand-written
 * value equality, hashing and text form over all nine of them. Because every property can be
 * reassigned, changing one after the filter is stored in a hash-based set or map changes its hash
 * code.
 */
package at.talrerix.ts.data.models.hafas

class ConnectionFilter {
    var regionaltrains: Boolean? = null
    var bikes: Boolean? = null
    var wheelchair: Boolean? = null
    var trains: Boolean? = null
    var direct: Boolean? = null
    var changeTime: Int? = null
    var connections: List<String>? = null
    var motorail: Boolean? = null
    var includedTrains: List<String>? = null

    /**
     * Compares every property by value; null counts as different from false, and lists match only
     * when they hold equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionFilter) return false

        if (regionaltrains != other.regionaltrains) return false
        if (bikes != other.bikes) return false
        if (wheelchair != other.wheelchair) return false
        if (trains != other.trains) return false
        if (direct != other.direct) return false
        if (changeTime != other.changeTime) return false
        if (connections != other.connections) return false
        if (motorail != other.motorail) return false
        if (includedTrains != other.includedTrains) return false

        return true
    }

    /**
     * Folds the same nine properties as equals with multiplier 31, using 0 for null, so equal
     * filters hash alike; a new property needs adding here, in equals and in toString.
     */
    override fun hashCode(): Int {
        var result = regionaltrains?.hashCode() ?: 0
        result = 31 * result + (bikes?.hashCode() ?: 0)
        result = 31 * result + (wheelchair?.hashCode() ?: 0)
        result = 31 * result + (trains?.hashCode() ?: 0)
        result = 31 * result + (direct?.hashCode() ?: 0)
        result = 31 * result + (changeTime?.hashCode() ?: 0)
        result = 31 * result + (connections?.hashCode() ?: 0)
        result = 31 * result + (motorail?.hashCode() ?: 0)
        result = 31 * result + (includedTrains?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectionFilter(regionaltrains=$regionaltrains, bikes=$bikes, wheelchair=$wheelchair, " +
            "trains=$trains, direct=$direct, changeTime=$changeTime, connections=$connections, " +
            "motorail=$motorail, includedTrains=$includedTrains)"
    }
}
