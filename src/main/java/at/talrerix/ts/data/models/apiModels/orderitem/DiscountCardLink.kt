/*
 * Links an order item to a discount card; every field is optional.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

data class DiscountCardLink(
    val name: String? = null,
    val kkmsCardId: Int? = null,
    val orderPartId: String? = null,
)
