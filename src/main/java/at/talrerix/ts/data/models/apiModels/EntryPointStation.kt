/*
 * Holds a station's number, name, meta text and coordinates as private nullable fields that
 * nothing here assigns. equals, hashCode and toString expose them only as a value comparison and a
 * printable string.
 */
package at.talrerix.ts.data.models.apiModels

class EntryPointStation {
    private var number: Int? = null
    private var name: String? = null
    private var meta: String? = null
    private var latitude: Double? = null
    private var longtitude: Double? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryPointStation) return false

        if (number != other.number) return false
        if (name != other.name) return false
        if (meta != other.meta) return false
        if (latitude != other.latitude) return false
        if (longtitude != other.longtitude) return false

        return true
    }

    /**
     * number is the starting value; e.g. number=7 with all else null gives 7, 217, 6727, 208537,
     * 6464647.
     */
    override fun hashCode(): Int {
        var result = number ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longtitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EntryPointStation(number=$number, name=$name, meta=$meta, latitude=$latitude, longtitude=$longtitude)"
    }

}
