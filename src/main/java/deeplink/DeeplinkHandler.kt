package deeplink

import android.content.Intent
import android.net.Uri
import app.core.FlavorConfig
import app.core.GsonHolder
import at.talrerix.ts.data.models.TicketShopUrl
import javax.inject.Inject
import javax.inject.Singleton
import logging.AppLogger

/**
 * Reads what an intent that opens the app asks for and tells the [DeeplinkListener]:
 * - extras: "shortcut" (a [DeeplinkShortcut] id, from launcher shortcuts), "show_ticket" or
 *   "show_journey_preview" with "infocard_id" (ticket widget), "show_discount_card" with
 *   "discount_card_id", an Int kkms id or a String order part id (discount-card widget);
 * - the login redirect [FlavorConfig.deepLinkScheme] with the login page's `code`;
 * - the app's scheme with host `account`, `simplygo`, `support`, or `command` with a JSON
 *   [DeeplinkCommand] in the `command` parameter;
 * - shop links (http/https): the registration page, account pages or any other page.
 * Intents that ask for none of these (a plain launch, a notification) are left alone.
 */
@Singleton
class DeeplinkHandler @Inject constructor() {

    fun handle(intent: Intent, listener: DeeplinkListener) {
        val shortcut = intent.getStringExtra(EXTRA_SHORTCUT)
        val infocardId = intent.getStringExtra(EXTRA_INFOCARD_ID)
        when {
            shortcut != null -> DeeplinkShortcut.fromId(shortcut)?.let { listener.onShortcut(it) }
            intent.getBooleanExtra(EXTRA_SHOW_TICKET, false) && infocardId != null ->
                listener.onInfocardRequested(infocardId)
            intent.getBooleanExtra(EXTRA_SHOW_JOURNEY_PREVIEW, false) && infocardId != null ->
                listener.onInfocardWebRequested(infocardId)
            intent.getBooleanExtra(EXTRA_SHOW_DISCOUNT_CARD, false) -> {
                @Suppress("DEPRECATION")
                val cardId = intent.extras?.get(EXTRA_DISCOUNT_CARD_ID)
                listener.onDiscountCardRequested(cardId as? Int, cardId as? String)
            }
            else -> intent.data?.let { handleUri(it, listener) }
        }
    }

    private fun handleUri(uri: Uri, listener: DeeplinkListener) {
        val url = uri.toString()
        when (uri.scheme) {
            APP_SCHEME -> when {
                url.startsWith(FlavorConfig.deepLinkScheme) ->
                    uri.getQueryParameter("code")?.let { listener.onLoginCodeReceived(it) }
                uri.host == "account" -> listener.onAccountTabSelected()
                uri.host == "simplygo" -> listener.onSimplyGoSelected()
                uri.host == "support" -> listener.onSupportRequested()
                uri.host == "command" -> parseCommand(uri.getQueryParameter("command"))?.let { listener.onCommand(it) }
                else -> AppLogger.i("Unknown deep link: $url")
            }
            "http", "https" -> when {
                uri.path.orEmpty().endsWith(REGISTRATION_PATH) -> listener.onRegistrationRequested()
                else -> listener.onUrlRequested(url, uri.path.orEmpty().contains(TicketShopUrl.SubUrl.ACCOUNT.subUrl))
            }
        }
    }

    private fun parseCommand(json: String?): DeeplinkCommand? = try {
        json?.let { GsonHolder.gson.fromJson(it, DeeplinkCommand::class.java) }
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }

    companion object {
        const val EXTRA_SHORTCUT = "shortcut"
        const val EXTRA_SHOW_TICKET = "show_ticket"
        const val EXTRA_SHOW_JOURNEY_PREVIEW = "show_journey_preview"
        const val EXTRA_INFOCARD_ID = "infocard_id"
        const val EXTRA_SHOW_DISCOUNT_CARD = "show_discount_card"
        const val EXTRA_DISCOUNT_CARD_ID = "discount_card_id"
        private const val REGISTRATION_PATH = "/registration"
        private val APP_SCHEME = FlavorConfig.deepLinkScheme.substringBefore("://")
    }
}
