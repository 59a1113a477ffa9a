/*
 * Station reference by optional number and name, both nullable.
 */
package at.talrerix.ts.data.models.web

data class StationWebData(
    private val number: Int?,
    private val name: String?
)
