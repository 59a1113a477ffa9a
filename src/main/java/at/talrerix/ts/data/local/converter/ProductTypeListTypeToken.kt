/*
 * A standalone Gson type token for List<ProductType>, usable outside the converter.
 */
package at.talrerix.ts.data.local.converter

import at.talrerix.ts.data.local.entities.discountCard.ProductType

class ProductTypeListTypeToken : com.google.gson.reflect.TypeToken<List<ProductType>>() {
}
