/*
 * Lists the two section kinds, read by Gson from lowercase "journey" and "walk".
 */
package at.talrerix.ts.data.models.hafas

import com.google.gson.annotations.SerializedName

enum class SectionType {
    @SerializedName("journey")
    Journey,
    @SerializedName("walk")
    Walk
}
