/*
 * Holds optional localized validity fields and builds one display string from them. A from/to
 * range is used when a start value exists; otherwise the duration is used.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.models.LangModel

data class ValidityInfo(
    val trafficType: TrafficType? = null,
    val category: LangModel? = null,
    val duration: LangModel? = null,
    val durationLabel: LangModel? = null,
    val from: LangModel? = null,
    val fromLabel: LangModel? = null,
    val to: LangModel? = null,
    val toLabel: LangModel? = null
) {
    val validityText: String?
        get() = when {
            // With no start value, the text falls back to the duration, prefixed by its label when
            // there is one. It is null when the duration is also missing.
            from == null -> {
                if (duration != null) {
                    if (durationLabel == null) {
                        duration.localizedText
                    } else {
                        "${durationLabel.localizedText} ${duration.localizedText}"
                    }
                } else {
                    null
                }
            }
            // With a start value but no start label, only the start and end values are shown, on
            // two lines.
            fromLabel == null -> {
                "${from.localizedText}\n${to?.localizedText}"
            }
            else -> {
                "${fromLabel.localizedText} ${from.localizedText}" +
                        "\n" +
                        "${toLabel?.localizedText} ${to?.localizedText}"
            }
        }
}
