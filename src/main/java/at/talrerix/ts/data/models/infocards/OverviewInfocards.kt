package at.talrerix.ts.data.models.infocards

import z7.c_2

/**
 * The annotation names the key "t1Infocards", unlike the property; null and an empty list stay
 * distinct.
 */
data class OverviewInfocards(
    @c_2("t1Infocards")
    val infoCards: List<OverviewInfocard>? = null,
)
