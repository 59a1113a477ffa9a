/*
 * Holds one discount card's data for display and derives the strings the UI shows from it. Both
 * dates are formatted once when the object is built, and the Klimaticket flag is fixed from the
 * product types and the user-added flag. Display name, card number and person name are built on
 * each call, and the display name needs Labels to find text to trim.
 */
package at.talrerix.ts.data.models.ui.discountCards

import at.talrerix.ts.data.local.entities.discountCard.CardNavigation
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import labels.Labels
import app.datetime.DateTimePattern
import java.time.LocalDate

data class DiscountCardDisplayModel(
    val kkmsCardId: Int? = null,
    val orderPartId: String? = null,
    val cardNumber: String?,
    val name: String?,
    val validFrom: LocalDate?,
    val validTo: LocalDate?,
    val person: DiscountCardPerson?,
    val cardNavigation: CardNavigation,
    val productTypes: List<ProductType> = emptyList(),
    val imagePath: String?,
    val order: Int,
    val text2speech: String? = null,
    val failedImageCall: Boolean = false,
    val userAdded: Boolean = false,
    val discountCardType: DiscountCardType,
    val ownerIdentification: OwnerIdentification,
) {
    /**
     * As body properties, these are left out of equals and hashCode; copy rebuilds them from the
     * new values.
     */
    val formattedValidTo = formatDate(validTo)
    val formattedValidFrom = formatDate(validFrom)
    val isKlimaticket = productTypes.any { it.isKlimaticket } || userAdded
    val isUserAdded: Boolean get() = userAdded
    val isFailedImageCall: Boolean get() = failedImageCall

    private fun formatDate(date: LocalDate?): String? {
        return date?.format(DateTimePattern.d_MMM_uuuu.formatter)
    }

    fun getDisplayName(labels: Labels): String? {
        // KLIMATICKET is checked before KLIMATICKET_OOEVV, so a card with both uses the first
        // label; other cards get an empty label and keep their name.
        val labelToRemove = if (productTypes.contains(ProductType.KLIMATICKET)) {
            labels.getLabel("settings.digitaldc.klimaticketoe.trimmy")
        } else if (productTypes.contains(ProductType.KLIMATICKET_OOEVV)) {
            labels.getLabel("settings.digitaldc.klimaticketooe.trimmy")
        } else {
            ""
        }
        return if (labelToRemove.isBlank()) {
            name
        } else {
            // Keeps the text before the first match, trimmed: name "Card Y" with label "Y" gives
            // "Card". If the label is not in the name, the whole name comes back trimmed.
            name?.substringBefore(labelToRemove)?.trim()
        }
    }

    fun getFormattedCardNumber(): String? {
        // Splits into groups of four characters joined by spaces: "1234567890" becomes "1234 5678
        // 90".
        return cardNumber?.chunked(4)?.joinToString(" ")
    }

    fun getPersonDisplayName(): String? {
        if (person == null) {
            return null
        }
        // Titles alone give null; at least one name part must be set.
        if (person.firstName == null && person.lastName == null) {
            return null
        }
        return buildString {
            // The prefix gets its own line and the suffix follows a comma: "Dr.", "A", "B", "X"
            // yields "Dr.\nA B, X". A first name without a last name keeps a trailing space.
            person.titlePrefix?.let { append(it + "\n") }
            person.firstName?.let { append(it + " ") }
            person.lastName?.let { append(it) }
            person.titleSuffix?.let { append(", $it") }
        }
    }

    fun getPersonName(): String? {
        if (person == null) {
            return null
        }
        if (person.firstName == null && person.lastName == null) {
            return null
        }
        return buildString {
            person.firstName?.let { append(it + " ") }
            person.lastName?.let { append(it) }
        }
    }
}
