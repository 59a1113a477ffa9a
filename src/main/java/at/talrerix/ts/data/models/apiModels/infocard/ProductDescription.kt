/*
 * Pairs a localized product name with a product type string.
 */
package at.talrerix.ts.data.models.apiModels.infocard

import at.talrerix.ts.data.models.LangModel

data class ProductDescription(
    val name: LangModel? = null,

    val productType: String? = null
)
