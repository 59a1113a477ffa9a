/*
 * Holds one priced offer for an info card. Every field except infocardId is nullable and defaults
 * to null.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.LangModel

data class InfoCardOffer(
    val infocardId: String,
    val connectionId: String? = null,
    val price: Price? = null,
    val deviationsFromOriginalOfferTitle: LangModel? = null,
    val deviationsFromOriginalOfferText: LangModel? = null,
    val relevantReductions: List<RelevantReduction>? = null
)
