package torrenor.model

/**
 * The travel assistant's lines for a journey at one moment: the first about the current section,
 * the optional second about the connection that follows; each is red when based on real time.
 */
data class InfoCard(
    val text: String?,
    val hasRealTime: Boolean,
    val secondText: String? = null,
    val secondHasRealTime: Boolean = false,
)
