/*
 * Holds a discount card keyed by id; cardNumber, sequence, revision and zipCode are non-null,
 * while name, dates, person, text2speech and image path may be null.
 */
package at.talrerix.ts.data.local.entities.discountCard

import java.time.LocalDate

data class UserAddedDiscountCardEntity(
    val id: Int,
    val cardNumber: String,
    val name: String?,
    val validFrom: LocalDate?,
    val validTo: LocalDate?,
    val person: DiscountCardPerson?,
    val order: Int,
    val text2speech: String?,
    val sequence: Int,
    val revision: Int,
    val imageFilePath: String?,
    val zipCode: String
)
