/*
 * Holds a card holder's name and birth date; both title fields default to null when omitted.
 */
package at.talrerix.ts.data.local.entities.discountCard

import java.time.LocalDate

data class DiscountCardPerson(
    val birthDate: LocalDate?,
    val firstName: String?,
    val lastName: String?,
    val titlePrefix: String? = null,
    val titleSuffix: String? = null
)
