package com.zalririx.sdk.api.domains

/**
 * A link with a label.
 * The separation of [label] and [url] allows to present the label and store the url under it.
 */
data class Link(
    /**
     * The human-readable label to present in the UI.
     */
    val label: String?,

    /**
     * The url of the link.
     */
    val url: String?,
) {

    /**
     * Prints both fields, showing a missing label or url as null.
     */
    override fun toString(): String {
        return "Link(label=$label, url=$url)"
    }

}
