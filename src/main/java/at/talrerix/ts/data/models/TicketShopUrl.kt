/*
 * Builds the ticket shop URLs that the WebView loads. At construction it gets AppPreferences
 * through a Hilt entry point, picks a host and appends the current language id to form baseUrl.
 * The getters then add SubUrl paths and query parameters to baseUrl. Because baseUrl is fixed in
 * init, a later language change reaches only getAuthUrl, which reads the language id each time it
 * is called.
 */
package at.talrerix.ts.data.models

import config.AppStage
import android.content.Context
import app.core.FlavorConfig
import app.core.LanguageManager
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import dagger.hilt.EntryPoint
import dagger.hilt.android.EntryPointAccessors
import logging.AppLogger
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The main task of this class is to provide the URL for the WebView
 */
class TicketShopUrl(private val context: Context) {
    val host: String
    private val baseUrl: String
    private val sharedPreferences: AppPreferences
    private val stage: AppStage
    private val storedDebugUrlForWebView: String

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TicketShopUrlEntryPoint {
        val sharedPreferences: AppPreferences
    }

    /**
     * Resolved from the application context on every access, so init goes through Hilt twice; the
     * application must be part of Hilt's singleton component.
     */
    private val entryPoint: TicketShopUrlEntryPoint
        get() = EntryPointAccessors.fromApplication(context, TicketShopUrlEntryPoint::class.java)

    init {
        sharedPreferences = entryPoint.sharedPreferences
        stage = entryPoint.sharedPreferences.appStage
        // Read from the languageCode preference; null becomes an empty string, which selects the
        // stage host below.
        storedDebugUrlForWebView = sharedPreferences.languageCode.orEmpty()
        // A non-empty stored value "h" gives host "h/"; otherwise the stage base URL is used as
        // is.
        host = if (storedDebugUrlForWebView.isEmpty()) stage.baseUrl else "$storedDebugUrlForWebView/"
        // Example: host "h/" and language "de" give baseUrl "h/de", so getTicketUrl returns
        // "h/de/ticket".
        baseUrl = host + LanguageManager.getLanguageId()
    }

    fun getRegistrationUrl(): String = "$baseUrl/registration"
    /**
     * Always uses stage.baseUrl and ignores any stored host. Parameter values, including the space
     * in the scope, are joined as is.
     */
    fun getAuthUrl(): String =
        stage.baseUrl+"auth/realms/customer/protocol/openid-connect/auth?" +
                "client_id=${FlavorConfig.appId}" +
                "&redirect_uri=${FlavorConfig.deepLinkScheme}" +
                "&scope=$OPENID_SCOPE" +
                "&kc_locale=${LanguageManager.getLanguageId()}" +
                "&response_mode=$RESPONSE_MODE" +
                "&response_type=$RESPONSE_TYPE"

    fun getTimetableUrl(): String = baseUrl + SubUrl.TIMETABLE.subUrl
    fun getRoutesUrl(): String = baseUrl + SubUrl.ROUTES.subUrl
    fun getCartUrl(): String = baseUrl + SubUrl.CART.subUrl
    fun getTicketUrl(): String = baseUrl + SubUrl.TICKET.subUrl
    fun getOfferUrl(): String = baseUrl + SubUrl.OFFER.subUrl
    /**
     * Example: "h/de/ticket?tabIndex=2".
     */
    val ticketTabUrl: String get() = getTicketUrl() + "?tabIndex=2"
    fun getCouponsUrl(): String = baseUrl + SubUrl.COUPONS.subUrl
    fun getDiscountsUrl(): String = baseUrl + SubUrl.DISCOUNTS.subUrl
    fun getPersonalDetailsUrl(): String = baseUrl + SubUrl.ACCOUNT.subUrl + "?submenu=personalDetails"
    fun getCustomerPermissionsUrl(): String = baseUrl + SubUrl.ACCOUNT.subUrl + "?submenu=customerPermissions"
    fun getAccountSettingsUrl(): String = baseUrl + SubUrl.ACCOUNT.subUrl + "?submenu=accountSettings"
    fun getPaymentFavoritesUrl(): String = baseUrl + SubUrl.ACCOUNT.subUrl + "?submenu=paymentFavorites"
    /**
     * Uses host without the language segment, so "h/" gives "h/bundle".
     */
    fun getBundleUrl(): String = "${host}bundle"


    fun getPostCheckoutUrl(orderId: String) = baseUrl + SubUrl.POSTCHECKOUT.subUrl + "/" + orderId
    fun getVoucherUrl(orderPartId: String) = baseUrl + SubUrl.VOUCHER.subUrl + "/" + orderPartId
    fun getCancellationUrl(orderPartId: String) = baseUrl + SubUrl.CANCELLATION.subUrl + "/" + orderPartId

    /**
     * connectionId is added only when it is non-null and non-empty.
     */
    fun getOfferUrlForConnection(infocardId: String, connectionId: String? = null) = if (connectionId != null && connectionId.length != 0) { baseUrl + SubUrl.OFFER.subUrl + "?infocardId=$infocardId&connectionId=$connectionId" } else  { baseUrl + SubUrl.OFFER.subUrl + "?infocardId=$infocardId" }

    fun getOfferInfocardUrl(infocardId: String) = baseUrl + SubUrl.OFFER_INFOCARD.subUrl + "?infocardId=$infocardId"
    /**
     * Produces the same URL as getTariffsForOrderPartUrl.
     */
    fun getTariffsUrl(orderPartId: String) = baseUrl + SubUrl.TARIFFS.subUrl + "?orderpartIds=" + orderPartId
    fun getTariffsForOrderPartUrl(orderPartId: String) = baseUrl + SubUrl.TARIFFS.subUrl + "?orderpartIds=" + orderPartId
    fun getInfocardUrl(infocardId: String) = baseUrl + SubUrl.INFOCARD.subUrl + "?infocardId=$infocardId"
    fun getJourneyUrl(orderItemId: String) = baseUrl + SubUrl.JOURNEY.subUrl + "?orderitemId=$orderItemId"


    // Defining the sub URL patterns
    enum class SubUrl(val subUrl: String) {
        TICKET("/ticket"),
        OFFER("/ticket/offer"),
        TIMETABLE("/ticket/timetable"),
        ROUTES("/ticket/routes"),
        VOUCHER("/ticket/voucher"),
        COUPONS("/ticket/mycoupons"),
        TARIFFS("/ticket/tariffs"),
        JOURNEY("/ticket/offer/journey"),
        ACCOUNT("/ticket/account"),
        DISCOUNTS("/ticket/mycards"),
        CART("/ticket/payment"),
        POSTCHECKOUT("/ticket/postcheckout"),
        CANCELLATION("/ticket/cancellation"),
        INFOCARD("/ticket/infocard"),
        OFFER_INFOCARD("/ticket/offerinfocard");

        /**
         * Runs for each entry when the enum is initialized. A path without a leading slash makes
         * check throw IllegalStateException after its message lambda logs through AppLogger. The
         * slash separates baseUrl from the path.
         */
        init {
            check(subUrl.startsWith("/")) {
                AppLogger.e("subUrl for TicketShopUrl $subUrl does not start with a slash")
            }
        }
    }

    companion object {
        /**
         * Inserted verbatim into the query by getAuthUrl.
         */
        private const val OPENID_SCOPE = "openid offline_access"
        private const val RESPONSE_MODE = "query"
        private const val RESPONSE_TYPE = "code"
    }
}
