package at.talrerix.ts.data.models.infocards

/** The validity text a ticket card shows, or null without validity info. */
fun ValidityInfo?.formatValidity(): String? = this?.validityText

fun formatValidityInfo(validityInfo: ValidityInfo?): String? = validityInfo.formatValidity()
