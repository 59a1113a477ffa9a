/*
 * Builds NavDirections for the discount cards destination through two factories that forward all
 * six arguments unchanged to NavActions. Their defaults match those used by
 * DiscountCardsFragmentArgs.
 */
package at.talrerix.ts.features.discountCards

import androidx.navigation.NavDirections
import at.talrerix.ts.NavActions

/**
 * The private constructor means only the companion functions are used.
 */
public class DiscountCardsFragmentDirections private constructor() {
    public companion object {
        /**
         * Delegates to actionGlobalDiscountCardsFragmentPopBackstack, whereas discountCardsAction
         * below uses actionGlobalDiscountCardsFragment.
         */
        public fun discountCardsNavAction(
            kkmsCardIds: String?,
            orderPartIds: String?,
            selectedCardKkmsId: Int = -1,
            selectedOrderPartId: String? = null,
            maximizeScreenBrightness: Boolean = true,
            includeUserAddedCards: Boolean = false,
        ): NavDirections = NavActions.actionGlobalDiscountCardsFragmentPopBackstack(kkmsCardIds, orderPartIds,
                selectedCardKkmsId, selectedOrderPartId, maximizeScreenBrightness,
                includeUserAddedCards)

        /**
         * Takes the same parameters, with the same defaults, as discountCardsNavAction above.
         */
        public fun discountCardsAction(
            kkmsCardIds: String?,
            orderPartIds: String?,
            selectedCardKkmsId: Int = -1,
            selectedOrderPartId: String? = null,
            maximizeScreenBrightness: Boolean = true,
            includeUserAddedCards: Boolean = false,
        ): NavDirections = NavActions.actionGlobalDiscountCardsFragment(kkmsCardIds, orderPartIds,
                selectedCardKkmsId, selectedOrderPartId, maximizeScreenBrightness,
                includeUserAddedCards)
    }
}
