/*
 * Holds the data for one info card. Every field is nullable, so a partly filled record still
 * builds and each reader must handle absent values.
 */
package at.talrerix.ts.data.models.infocards

/**
 * Flags such as isSelectable or isSelected are nullable Booleans, so null must be told apart from
 * false.
 */
data class Cards (
    val cardId:                              Int?,
    val cardNumber:                          String?,
    val image:                               String?,
    val isChallenged:                        Boolean?,
    val isDiscountCard:                      Boolean?,
    val isFamily:                            Boolean?,
    val isMergeableIntoCustomerAccount:      Boolean?,
    val isSelectable:                        Boolean?,
    val isSelected:                          Boolean?,
    val isValidated:                         Boolean?,
    val motorailTrainRelevance:              String?,
    val name:                                String?,
    val numberRequired:                      Boolean?
)
