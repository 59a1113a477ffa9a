/*
 * Holds one person card as a flat, mutable record. Every property is a nullable var that defaults
 * to null, so an instance can start empty and be filled field by field. Product details sit in a
 * nested PersonCardProduct, and the owner sits in a DiscountCardPerson.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson

/**
 * Null means "not set", not false, so the Boolean flags need null-aware checks. copy() is shallow:
 * person, product and the MutableList fields stay shared with the original, so editing them
 * changes both.
 */
data class PersonCard(

    var cardId: Int? = null,
    var cardNumber: String? = null,
    var image: String? = null,
    var isChallenged: Boolean? = null,
    var isDiscountCard: Boolean? = null,
    var isFamily: Boolean? = null,
    var isMergeableIntoCustomerAccount: Boolean? = null,
    var isSelectable: Boolean? = null,
    var motorailTrainRelevance: String? = null,
    var name: String? = null,
    var numberRequired: Boolean? = null,
    var cardProductClass: String? = null,
    var deletable: Boolean? = null,
    var mainCard: Boolean? = null,
    var expired: Boolean? = null,
    var locked: Boolean? = null,
    var isNativeTSCard: Boolean? = null,
    var cardNavigation: String? = null,
    var kdbId: String? = null,
    var customerId: String? = null,
    var person: DiscountCardPerson? = null,
    var validFrom: String? = null,
    var validTo: String? = null,
    var isFromKkms: Boolean? = null,
    var orderPartId: String? = null,
    var availableForMobile: Boolean? = null,
    var individualCooperationPartners: MutableList<String>? = null,
    var product: PersonCardProduct? = null,
    var productTypes: MutableList<String>? = null,
    var revision: Int? = null,
    var sequence: Int? = null,
    var ownerIdentification: String? = null,
    var kkmsCardId: Int? = null

)
