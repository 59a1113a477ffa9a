package at.talrerix.ts.data.models.infocards

/** The validity text a ticket card shows, or null without validity info. */
fun ValidityInfo?.formatValidity(): String? = this?.validityText

fun formatValidityInfo(validityInfo: ValidityInfo?): String? = validityInfo.formatValidity()

/** The validity text on one line, as a list item shows it; empty without validity info. */
fun ValidityInfo?.toShortText(): String = formatValidity()?.replace("\n", " – ").orEmpty()
