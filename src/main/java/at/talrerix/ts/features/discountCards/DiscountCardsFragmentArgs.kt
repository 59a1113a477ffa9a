/*
 * Holds the navigation arguments for the discount cards screen and rebuilds them from a Bundle.
 * kkmsCardIds and orderPartIds must be present as keys, though their values may be null. The other
 * four fall back to the same defaults as the constructor: -1, null, true and false. For example, a
 * bundle with only the two required keys gives selectedCardKkmsId -1 and maximizeScreenBrightness
 * true.
 */
package at.talrerix.ts.features.discountCards

import android.os.Bundle
import androidx.navigation.NavArgs

data class DiscountCardsFragmentArgs(
    val kkmsCardIds: String?,
    val orderPartIds: String?,
    val selectedCardKkmsId:
    Int = -1,
    val selectedOrderPartId: String? = null,
    val maximizeScreenBrightness: Boolean = true,
    val includeUserAddedCards: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiscountCardsFragmentArgs {
            // The class loader is set on the bundle before reading so its values unparcel with the
            // app's classes.
            bundle.classLoader = DiscountCardsFragmentArgs::class.java.classLoader
            // A key stored with a null value yields null. Only a missing key throws.
            val __kkmsCardIds : String?
            if (bundle.containsKey("kkmsCardIds")) {
                __kkmsCardIds = bundle.getString("kkmsCardIds")
            } else {
                throw IllegalArgumentException("Required argument \"kkmsCardIds\" is missing and does not have an android:defaultValue")
            }
            val __orderPartIds : String?
            if (bundle.containsKey("orderPartIds")) {
                __orderPartIds = bundle.getString("orderPartIds")
            } else {
                throw IllegalArgumentException("Required argument \"orderPartIds\" is missing and does not have an android:defaultValue")
            }
            val __selectedCardKkmsId : Int
            // If the key is present, its int is read; if it is absent, the value is -1.
            if (bundle.containsKey("selectedCardKkmsId")) {
                __selectedCardKkmsId = if (bundle.containsKey("selectedCardKkmsId")) {
                    bundle.getInt("selectedCardKkmsId")
                } else {
                    -1
                }
            } else {
                __selectedCardKkmsId = -1
            }
            val __selectedOrderPartId : String?
            if (bundle.containsKey("selectedOrderPartId")) {
                __selectedOrderPartId = if (bundle.containsKey("selectedOrderPartId")) {
                    bundle.getString("selectedOrderPartId")
                } else {
                    null
                }
            } else {
                __selectedOrderPartId = null
            }
            val __maximizeScreenBrightness : Boolean
            // An absent key gives true.
            if (bundle.containsKey("maximizeScreenBrightness")) {
                __maximizeScreenBrightness = if (bundle.containsKey("maximizeScreenBrightness")) {
                    bundle.getBoolean("maximizeScreenBrightness")
                } else {
                    true
                }
            } else {
                __maximizeScreenBrightness = true
            }
            val __includeUserAddedCards : Boolean
            // An absent key gives false.
            if (bundle.containsKey("includeUserAddedCards")) {
                __includeUserAddedCards = if (bundle.containsKey("includeUserAddedCards")) {
                    bundle.getBoolean("includeUserAddedCards")
                } else {
                    false
                }
            } else {
                __includeUserAddedCards = false
            }
            // Arguments are passed by position and follow the constructor's parameter order.
            return DiscountCardsFragmentArgs(__kkmsCardIds, __orderPartIds, __selectedCardKkmsId,
                    __selectedOrderPartId, __maximizeScreenBrightness, __includeUserAddedCards)
        }
    }
}
