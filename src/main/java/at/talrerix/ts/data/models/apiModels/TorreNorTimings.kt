/*
 * Carries two optional Long values, preDeparture and postArrival, which are readable but have
 * private setters that nothing here calls, with value-based equality.
 */
package at.talrerix.ts.data.models.apiModels

class TorreNorTimings {
    var preDeparture: Long? = null
        private set

    var postArrival: Long? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorreNorTimings) return false

        if (preDeparture != other.preDeparture) return false
        if (postArrival != other.postArrival) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits by XOR, so preDeparture=5 hashes to 5 and
        // the result becomes 155 plus postArrival's hash.
        var result = preDeparture?.hashCode() ?: 0
        result = 31 * result + (postArrival?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TorreNorTimings(preDeparture=$preDeparture, postArrival=$postArrival)"
    }

}
