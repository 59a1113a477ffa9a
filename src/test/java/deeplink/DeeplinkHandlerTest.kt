/*
 * Unit-tests DeeplinkHandler against a recording listener. Each override appends a string naming
 * the call and its arguments to calls. handle clears that list, runs a fresh handler on one intent
 * and returns a copy. Comparing the copy with an expected list checks both which callback ran and
 * that no other did, so an empty list means the intent was ignored. The intents are either VIEW
 * intents carrying a URI or plain intents carrying extras.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each kind of intent that opens the app reaches its listener call, and nothing else. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkHandlerTest {
    private val calls = mutableListOf<String>()

    private val listener = object : DeeplinkListener {
        override fun onSimplyGoSelected() { calls += "simplyGo" }
        override fun onUrlRequested(url: String, accountUrl: Boolean) { calls += "url $url $accountUrl" }
        override fun onRegistrationRequested() { calls += "registration" }
        override fun onShortcut(shortcut: DeeplinkShortcut) { calls += "shortcut $shortcut" }
        override fun onDiscountCardRequested(kkmsId: Int?, orderPartId: String?) { calls += "card $kkmsId $orderPartId" }
        override fun onLoginCodeReceived(loginCode: String) { calls += "code $loginCode" }
        override fun onAccountTabSelected() { calls += "account" }
        override fun onInfocardWebRequested(infocardId: String) { calls += "journey $infocardId" }
        override fun onInfocardRequested(infocardId: String) { calls += "ticket $infocardId" }
        // A null command type or missing data shows up as the text null in the record, which lets
        // the tests assert on both fields at once.
        override fun onCommand(command: DeeplinkCommand) { calls += "command ${command.type} ${command.data?.value}" }
        override fun onSupportRequested() { calls += "support" }
    }

    private fun handle(intent: Intent): List<String> {
        calls.clear()
        DeeplinkHandler().handle(intent, listener)
        // A copy is returned because calls is shared and cleared again by the next handle.
        return calls.toList()
    }

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun linksReachTheirTargets() {
        // Only the code parameter reaches the listener; session_state is not part of the record.
        assertEquals(listOf("code c-1"), handle(view("at.talrerix.ts://login?session_state=s&code=c-1")))
        assertEquals(listOf("account"), handle(view("at.talrerix.ts://account")))
        assertEquals(listOf("simplyGo"), handle(view("at.talrerix.ts://simplygo")))
        assertEquals(listOf("support"), handle(view("at.talrerix.ts://support")))
        // The registration link reaches onRegistrationRequested, which takes no URL.
        assertEquals(listOf("registration"), handle(view("http://localhost:1/de/registration")))
        // Under de/ticket/, the account path is passed with accountUrl true and the offer path
        // with false. In both cases the whole URL, query included, is handed on.
        assertEquals(
            listOf("url http://h/de/ticket/account?submenu=coupons true"),
            handle(view("http://h/de/ticket/account?submenu=coupons")),
        )
        assertEquals(listOf("url https://h/de/ticket/offer false"), handle(view("https://h/de/ticket/offer")))
    }

    @Test
    fun commandsCarryTheirTypeAndValue() {
        // The JSON is URI-encoded into the command query parameter, so its braces and quotes
        // survive URI parsing.
        fun command(json: String) = view("at.talrerix.ts://command?command=" + Uri.encode(json))
        assertEquals(
            listOf("command ACCOUNT_ACTIVATION u-1"),
            handle(command("""{"type":"ACCOUNT_ACTIVATION","data":{"value":"u-1"}}""")),
        )
        assertEquals(listOf("command EMAIL_CHANGE null"), handle(command("""{"type":"EMAIL_CHANGE"}""")))
        // An unknown type still reaches the listener, which ignores it; broken JSON does not.
        assertEquals(listOf("command null x"), handle(command("""{"type":"OTHER","data":{"value":"x"}}""")))
        assertEquals(emptyList<String>(), handle(command("{not json")))
    }

    @Test
    fun shortcutsWidgetsAndPlainStarts() {
        // The lowercase extra value maps to the RECENT_SEARCH constant. An unmatched value
        // produces no call at all.
        assertEquals(listOf("shortcut RECENT_SEARCH"), handle(Intent().putExtra("shortcut", "recent_search")))
        assertEquals(emptyList<String>(), handle(Intent().putExtra("shortcut", "unknown")))
        // show_ticket and show_journey_preview both read infocard_id but reach different listener
        // methods.
        assertEquals(listOf("ticket i-1"), handle(Intent().putExtra("show_ticket", true).putExtra("infocard_id", "i-1")))
        assertEquals(
            listOf("journey i-2"),
            handle(Intent().putExtra("show_journey_preview", true).putExtra("infocard_id", "i-2")),
        )
        // discount_card_id is told apart by its extra type: an Int arrives as kkmsId and a String
        // as orderPartId, with the other argument null.
        assertEquals(
            listOf("card 42 null"),
            handle(Intent().putExtra("show_discount_card", true).putExtra("discount_card_id", 42)),
        )
        assertEquals(
            listOf("card null op-1"),
            handle(Intent().putExtra("show_discount_card", true).putExtra("discount_card_id", "op-1")),
        )
        // A launch or a notification's plain intent, and a login redirect without a code, ask for nothing.
        assertEquals(emptyList<String>(), handle(Intent(Intent.ACTION_MAIN)))
        assertEquals(emptyList<String>(), handle(view("at.talrerix.ts://login?error=access_denied")))
    }
}
