package app.formatting

/**
 * Joins the via stations of a route after the "via" label: "via A", "via A and B",
 * "via A, B and C". With capitalize the label starts upper-case, as a line of its own on a card.
 */
object ViaFormatter {

    fun format(viaNames: List<String?>, viaLabel: String, andLabel: String, capitalize: Boolean): String {
        val names = viaNames.filterNotNull()
        val label = if (capitalize) viaLabel.replaceFirstChar { it.uppercaseChar() } else viaLabel
        val joined = if (names.size > 1) {
            names.dropLast(1).joinToString(", ") + " $andLabel " + names.last()
        } else {
            names.joinToString("")
        }
        return "$label $joined"
    }
}
