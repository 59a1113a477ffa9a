/*
 * Groups a product name, a customer type and a mutable feature list, all nullable.
 */
package at.talrerix.ts.data.models.infocards

data class PersonCardProduct(

    var piProductName: String? = null,
    var piCustomerType: String? = null,
    var kkmsFeatures: MutableList<String>? = null

)
