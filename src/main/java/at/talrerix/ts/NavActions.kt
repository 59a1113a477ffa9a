/*
 * Builds the NavDirections objects that drive the navigation graph's global actions. Each factory
 * function in the companion object wraps its parameters in a private data class. That class
 * reports a generated R.id action id and packs its fields into a fresh Bundle whose string keys
 * match the parameter names. NavController.navigate(NavDirections) reads those two values. Each
 * PopBackstack variant carries the same arguments as its plain counterpart under a different
 * action id, so any behavioral difference comes from how the graph defines that id.
 */
package at.talrerix.ts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Navigation directions for the navigation graph's global actions. Each returns a
 * [NavDirections] holding the action id plus its arguments.
 */
class NavActions {
    /**
     * Every factory returns the NavDirections interface while the concrete classes stay private,
     * so callers can only read actionId and arguments and never the typed fields.
     */
    companion object ActionFactory {
        /**
         * For example, actionGlobalDeviceTicketsFragment("t1", true, false, 2) yields action id
         * actionGlobalDeviceTicketsFragment and a Bundle of maximizeScreenBrightness=true,
         * isMultiTicket=false, index=2, id="t1".
         */
        fun actionGlobalDeviceTicketsFragment(
            id: String?,
            maximizeScreenBrightness: Boolean,
            isMultiTicket: Boolean,
            index: Int,
        ): NavDirections = ActionGlobalDeviceTicketsFragment(id, maximizeScreenBrightness, isMultiTicket, index)

        /**
         * Takes the same four values as the plain device-tickets factory and differs only in the
         * action id it targets.
         */
        fun actionGlobalDeviceTicketsFragmentPopBackstack(
            id: String?,
            maximizeScreenBrightness: Boolean,
            isMultiTicket: Boolean,
            index: Int,
        ): NavDirections =
            ActionGlobalDeviceTicketsFragmentPopBackstack(id, maximizeScreenBrightness, isMultiTicket, index)

        fun actionGlobalDiscountCardsFragment(
            kkmsCardIds: String?,
            orderPartIds: String?,
            selectedCardKkmsId: Int,
            selectedOrderPartId: String?,
            maximizeScreenBrightness: Boolean,
            includeUserAddedCards: Boolean,
        ): NavDirections = ActionGlobalDiscountCardsFragment(kkmsCardIds, orderPartIds, selectedCardKkmsId, selectedOrderPartId, maximizeScreenBrightness, includeUserAddedCards)

        fun actionGlobalDiscountCardsFragmentPopBackstack(
            kkmsCardIds: String?,
            orderPartIds: String?,
            selectedCardKkmsId: Int,
            selectedOrderPartId: String?,
            maximizeScreenBrightness: Boolean,
            includeUserAddedCards: Boolean,
        ): NavDirections = ActionGlobalDiscountCardsFragmentPopBackstack(kkmsCardIds, orderPartIds, selectedCardKkmsId, selectedOrderPartId, maximizeScreenBrightness, includeUserAddedCards)

        fun actionGlobalGeneralInfoFragment(generalInfo: String?): NavDirections =
            ActionGlobalGeneralInfoFragment(generalInfo)

        fun actionGlobalHimDetailFragment(himDetail: String?): NavDirections =
            ActionGlobalHimDetailFragment(himDetail)

        /**
         * Unlike the device-tickets factories, this one requires a non-null id.
         */
        fun actionGlobalMultiticketOverview(id: String): NavDirections = ActionGlobalMultiticketOverview(id)

        /**
         * This action has no wrapper class, because ActionOnlyNavDirections carries only the id
         * and supplies an empty Bundle.
         */
        fun actionGlobalNoArguments(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalNoArguments)

        fun actionGlobalWebFragment(url: String, webData: String?, fromNativeShoppingCart: Boolean): NavDirections =
            ActionGlobalWebFragment(url, webData, fromNativeShoppingCart)

        fun actionGlobalWebFragmentPopBackstack(
            url: String,
            webData: String?,
            fromNativeShoppingCart: Boolean,
        ): NavDirections = ActionGlobalWebFragmentPopBackstack(url, webData, fromNativeShoppingCart)
    }

    /**
     * As a data class, two instances built from equal values compare equal and share a hashCode.
     */
    private data class ActionGlobalDeviceTicketsFragment(
        val id: String?,
        val maximizeScreenBrightness: Boolean,
        val isMultiTicket: Boolean,
        val index: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalDeviceTicketsFragment
        /**
         * The getter builds a new Bundle on every access, so changes to one returned Bundle never
         * show up in later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("maximizeScreenBrightness", maximizeScreenBrightness)
                putBoolean("isMultiTicket", isMultiTicket)
                putInt("index", index)
                // putString stores a null id as a present key with a null value instead of leaving
                // the key out.
                putString("id", id)
            }
    }

    /**
     * The keys and types here must stay identical to ActionGlobalDeviceTicketsFragment, because
     * both actions feed the same argument names and only actionId differs.
     */
    private data class ActionGlobalDeviceTicketsFragmentPopBackstack(
        val id: String?,
        val maximizeScreenBrightness: Boolean,
        val isMultiTicket: Boolean,
        val index: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalDeviceTicketsFragmentPopBackstack
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("maximizeScreenBrightness", maximizeScreenBrightness)
                putBoolean("isMultiTicket", isMultiTicket)
                putInt("index", index)
                putString("id", id)
            }
    }

    private data class ActionGlobalDiscountCardsFragment(
        val kkmsCardIds: String?,
        val orderPartIds: String?,
        val selectedCardKkmsId: Int,
        val selectedOrderPartId: String?,
        val maximizeScreenBrightness: Boolean,
        val includeUserAddedCards: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalDiscountCardsFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // The two id lists travel as single nullable strings rather than arrays, so any
                // list structure lives inside the string.
                putString("kkmsCardIds", kkmsCardIds)
                putString("orderPartIds", orderPartIds)
                // selectedCardKkmsId is stored as an Int while selectedOrderPartId is stored as a
                // String. A reader must use the matching Bundle getter, since getInt on a key
                // holding another type returns the default 0.
                putInt("selectedCardKkmsId", selectedCardKkmsId)
                putString("selectedOrderPartId", selectedOrderPartId)
                putBoolean("maximizeScreenBrightness", maximizeScreenBrightness)
                putBoolean("includeUserAddedCards", includeUserAddedCards)
            }
    }

    /**
     * This class mirrors ActionGlobalDiscountCardsFragment key for key. A change to one argument
     * list needs the same change here.
     */
    private data class ActionGlobalDiscountCardsFragmentPopBackstack(
        val kkmsCardIds: String?,
        val orderPartIds: String?,
        val selectedCardKkmsId: Int,
        val selectedOrderPartId: String?,
        val maximizeScreenBrightness: Boolean,
        val includeUserAddedCards: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalDiscountCardsFragmentPopBackstack
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("kkmsCardIds", kkmsCardIds)
                putString("orderPartIds", orderPartIds)
                putInt("selectedCardKkmsId", selectedCardKkmsId)
                putString("selectedOrderPartId", selectedOrderPartId)
                putBoolean("maximizeScreenBrightness", maximizeScreenBrightness)
                putBoolean("includeUserAddedCards", includeUserAddedCards)
            }
    }

    /**
     * Carries one nullable string under the key "generalInfo".
     */
    private data class ActionGlobalGeneralInfoFragment(
        val generalInfo: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalGeneralInfoFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("generalInfo", generalInfo)
            }
    }

    /**
     * Carries one nullable string under the key "himDetail".
     */
    private data class ActionGlobalHimDetailFragment(
        val himDetail: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalHimDetailFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("himDetail", himDetail)
            }
    }

    private data class ActionGlobalMultiticketOverview(
        val id: String,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalMultiticketOverview
        override val arguments: Bundle
            get() = Bundle().apply {
                // The id is non-null, so the "id" key always holds a string value here.
                putString("id", id)
            }
    }

    private data class ActionGlobalWebFragment(
        val url: String,
        val webData: String?,
        val fromNativeShoppingCart: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalWebFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // url is non-null, while webData may be null and is then stored as a null-valued
                // key.
                putString("url", url)
                putString("webData", webData)
                putBoolean("fromNativeShoppingCart", fromNativeShoppingCart)
            }
    }

    /**
     * Carries the same three keys as ActionGlobalWebFragment and differs only in actionId.
     */
    private data class ActionGlobalWebFragmentPopBackstack(
        val url: String,
        val webData: String?,
        val fromNativeShoppingCart: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.actionGlobalWebFragmentPopBackstack
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                putString("webData", webData)
                putBoolean("fromNativeShoppingCart", fromNativeShoppingCart)
            }
    }
}
