/*
 * One leg of a connection between two stations.
 */
package at.talrerix.ts.data.models.hafas

data class Section(
    val from: StationInfo,
    val to: StationInfo,
    val type: String?,
    val duration: Int,
    val switchDuration: Int?,
    val hasRealtime: Boolean,
    val category: Category
) {
    /**
     * Case-insensitive match on "walk"; a null type gives false.
     */
    val isWalk: Boolean get() = type?.lowercase() == "Walk".lowercase()
}
