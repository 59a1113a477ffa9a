/*
 * Drives MainActivity against a StubBackend through the discount cards sheet: opened from the
 * account tab's preview, from the widget's intent and from home's carousel, plus adding and
 * removing an external card through the account tab's form. The tests seed cards in the backend's
 * stores, log in, wait for the sheet fragment and then for one of its pages by predicate. Each
 * wait uses this file's own waitFor, which idles the paused looper in 20 ms steps and sleeps
 * between polls, with a 30-second limit. The controller is replaced on each login, and main always
 * reads the current one.
 */
package at.talrerix.ts.features.discountCards

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.FlavorConfig
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.features.klimaticket.AddKlimaticketFragment
import backend.StubBackend
import backend.app.Card
import backend.app.ExternalCard
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Through the running app: the cards sheet from the account tab, home and the widget's link; adding and removing an external card. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CardsThroughAppTest {
    private val backend = StubBackend().start()
    /**
     * A card the backend can be told to accept; its postal code and birth date match what fill
     * types by default.
     */
    private val known = ExternalCard("1234567890123456", "KlimaTicket Ö", "1990-04-01", "1010", "Anna", "Berg", "2026-01-01", "2027-01-01")
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so each read returns the activity of the current controller.
     */
    private val main get() = controller.get()

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        // Cleared because openAddCardForm sets the flavour for the add-card tests.
        System.clearProperty(FlavorConfig.FLAVOR_SETTING)
        backend.stop()
    }

    @Test
    fun `the account tab's card preview opens the cards sheet with each card's image and validity`() {
        // Two cards from two separate backend stores, so the preview must count two.
        backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-02-01", "2027-02-01", "Klimaticket 2222")
        logIn()
        // The login's end clears the stored data, which can race the account tab's fetch of the cards: the user opens the tab again.
        val reopen = {
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeFragment
            shadowOf(Looper.getMainLooper()).idle()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.account
        }
        reopen()
        val preview = { main.findViewById<ViewPager2>(R.id.profileDiscountCardViewPager) }
        val firstCard = { (preview().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView }
        // Counts failed polls; every 150th failed poll opens the tab again, in case the data
        // clearing at the end of the login wiped the tab's cards.
        var polls = 0
        // On timeout, the report lists the preview's count and visibility, the current screen and
        // the last four requests.
        waitFor({ listOf(preview()?.adapter?.itemCount, preview()?.isShown, main.findNavController(R.id.nav_host_fragment).currentDestination?.label, backend.requests.takeLast(4)) }) {
            (preview().adapter!!.itemCount == 2 && preview().isShown && backend.requests.any { "aztecCodeForCard" in it } && firstCard().isShown)
                .also { if (!it && ++polls % 150 == 0) reopen() }
        }
        // Opens the sheet on the first card.
        firstCard().findViewById<View>(R.id.layoutCard).performClick()

        val sheet = waitForSheet()
        // The first page counts as ready once its footer shows the validity, which comes after the
        // card data arrives.
        val first = waitForPage(sheet) { it is DiscountCardFragment2 && it.view?.findViewById<TextView>(R.id.sightFooterText)?.text?.isNotEmpty() == true }
        assertTrue("the pager has room for its pages", sheet.binding.viewPager.height > 0)
        // The first seeded card's start and end dates, written month, day, year and joined by a
        // dash.
        assertEquals("Jan 1 2026 - Jan 1 2027", first.requireView().findViewById<TextView>(R.id.sightFooterText).text.toString())
        waitFor { first.requireView().findViewById<android.widget.ImageView>(R.id.sightHeaderImage).drawable != null }

        // The forward button moves to the second card, whose page is another fragment class.
        sheet.binding.forwardButton.performClick()
        val second = waitForPage(sheet) { it is DiscountCardFragment && it.isResumed }
        waitFor { second.requireView().findViewById<android.widget.ImageView>(R.id.cardImage).drawable != null }
        // The title counts pages: the second of two.
        assertEquals("Card 2 of 2", sheet.binding.titleText.text.toString())
    }

    @Test
    fun `the card widget's link and home's card carousel open the sheet on their card`() {
        backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        // The card id and product type put this card on home's carousel.
        backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-02-01", "2027-02-01", "Klimaticket 2222", cardId = 100000001, productTypes = listOf("klimaticket"))
        logIn()
        // The widget's extras: a show flag and card id 41, which is the key of the first seeded
        // card.
        controller.newIntent(Intent().putExtra("show_discount_card", true).putExtra("discount_card_id", 41))
        val page = waitForPage(waitForSheet()) { it is DiscountCardFragment2 && it.isResumed }
        waitFor { page.requireView().findViewById<TextView>(R.id.sightFooterText).text.isNotEmpty() }
        // Opened on one card, the sheet holds that card alone.
        assertEquals(1, sheet()!!.binding.viewPager.adapter!!.itemCount)
        // Back on the sheet's dialog closes it; the wait below lasts until the fragment is gone.
        sheet()!!.dialog!!.onBackPressed()
        waitFor { sheet() == null }

        // Home shows the season ticket (a Klimaticket) alone.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.homeFragment
        val carousel = { main.findViewById<ViewPager2>(R.id.overview_fourth_pager) }
        // Home's carousel shows only the second card.
        waitFor { carousel().adapter!!.itemCount == 1 && carousel().isShown }
        (carousel().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutCard).performClick()
        waitForPage(waitForSheet()) { it is DiscountCardFragment && it.isResumed }
        assertEquals(1, sheet()!!.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun `an external card is added from the account tab, and the form and the backend refuse bad data with the app's message`() {
        // Lets the backend accept this number.
        backend.app.cards.known[known.number] = known
        openAddCardForm()
        val form = form()

        // The form refuses a short card number and a postal code of less than three characters, spaces aside.
        fill("1234 5678 9012 345", "1010")
        // A number one digit short keeps the submit button off.
        assertTrue(!form.requireView().findViewById<View>(R.id.formSubmitButton).isEnabled)
        // With spaces stripped, " 10 " has two characters, one below the minimum.
        fill("1234 5678 9012 3456", " 10 ")
        assertTrue(!form.requireView().findViewById<View>(R.id.formSubmitButton).isEnabled)

        // The backend refuses a card number it does not know (422, 40105).
        fill("9999 8888 7777 6666", "1010")
        form.requireView().findViewById<View>(R.id.formSubmitButton).performClick()
        // Waits for the app's error dialog, shown after the refusal comes back.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong", error.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the refusal the backend has stored no card for the user.
        assertTrue(backend.app.cards.added["user-anna"].isNullOrEmpty())

        // The known card's own number and postal code, so the backend accepts it and the sheet
        // opens on its page.
        fill(known.number, known.zipCode)
        form.requireView().findViewById<View>(R.id.formSubmitButton).performClick()
        val page = waitForPage(waitForSheet()) { it is DiscountCardFragment && it.isResumed }
        waitFor { page.requireView().findViewById<android.widget.ImageView>(R.id.cardImage).drawable != null }
        // A user-added card's page offers the delete button.
        assertTrue(page.requireView().findViewById<View>(R.id.deleteButton).isShown)
        assertEquals(setOf(known.number), backend.app.cards.added["user-anna"])
    }

    @Test
    fun `a family member's card is added with the birth date typed in the form`() {
        // Differs from the known card in number, birth date and first name; the typed date below
        // is the same birth date written day.month.year.
        val family = known.copy(number = "6543210987654321", birthDate = "1985-06-15", firstName = "Paul")
        val page = addKnownCard(family, "15.06.1985")
        waitFor { page.requireView().findViewById<android.widget.ImageView>(R.id.cardImage).drawable != null }
        assertEquals(setOf(family.number), backend.app.cards.added["user-anna"])
    }

    @Test
    fun `removing the user-added card from its page removes it in the app and the backend`() {
        val page = addKnownCard()
        page.requireView().findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The backend's set for the user is empty and the sheet is closed.
        waitFor { backend.app.cards.added["user-anna"]!!.isEmpty() && sheet() == null }
        // The account tab offers to add a card again.
        waitFor { main.findViewById<View>(R.id.ktoeButton).findViewById<TextView>(R.id.account_title).text.toString() == "Myaccount ktoe add ktoe panel" }
    }

    @Test
    fun `a user-added card the backend no longer knows is reported on the account tab, which offers to add one`() {
        addKnownCard()
        // Once the backend forgets the card, its next check reports the card as invalid.
        backend.app.cards.known.remove(known.number)
        sheet()!!.dialog!!.onBackPressed()
        // The account tab checks the card each time it resumes; the user comes back to the app after the card ended.
        waitFor { sheet() == null }
        // Pausing and resuming the activity runs the account tab's check again.
        controller.pause().resume()

        // The invalid-card dialog is found by its title text.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.alertTitle)!!.text == "Myaccount ktoe ktoe invalid dialog" }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button leads to the add form.
        waitFor { form().isResumed }
    }

    /** Adds a card the backend knows (the known one unless given) through the account tab's form; its page on the cards sheet, once it shows the delete button. */
    private fun addKnownCard(card: ExternalCard = known, birthDate: String = "01.04.1990"): Fragment {
        // Registered before the form is sent, so the backend accepts the card.
        backend.app.cards.known[card.number] = card
        openAddCardForm()
        fill(card.number, card.zipCode, birthDate)
        form().requireView().findViewById<View>(R.id.formSubmitButton).performClick()
        val page = waitForPage(waitForSheet()) { it is DiscountCardFragment && it.isResumed }
        // The page counts as ready only once its delete button shows.
        waitFor { page.requireView().findViewById<View>(R.id.deleteButton).isShown }
        return page
    }

    private fun openAddCardForm() {
        // Set before logIn starts the app, so the add-card button is offered; tearDown clears it.
        System.setProperty(FlavorConfig.FLAVOR_SETTING, "secondary")
        logIn()
        val ktoe = main.findViewById<View>(R.id.ktoeButton)
        waitFor { ktoe.isShown }
        ktoe.performClick()
        // form() throws while no add form exists, so runCatching turns that into false.
        waitFor { runCatching { form().isResumed }.getOrDefault(false) }
    }

    /**
     * single fails if there is no add form or more than one.
     */
    private fun form() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
        .single { it is AddKlimaticketFragment }

    /**
     * The three inputs take the birth date, the card number and the postal code, in that order.
     */
    private fun fill(cardNumber: String, postalCode: String, birthDate: String = "01.04.1990") = with(form().requireView()) {
        findViewById<TextView>(R.id.formInputFirst).text = birthDate
        findViewById<TextView>(R.id.formInputSecond).text = cardNumber
        findViewById<TextView>(R.id.formInputThird).text = postalCode
    }

    /**
     * Null while the sheet is closed.
     */
    private fun sheet() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
        .firstOrNull { it is DiscountCardsFragment } as DiscountCardsFragment?

    private fun waitForSheet(): DiscountCardsFragment {
        waitFor { sheet()?.isResumed == true }
        return sheet()!!
    }

    private fun waitForPage(sheet: DiscountCardsFragment, found: (Fragment) -> Boolean): Fragment {
        // Waits among the sheet's child fragments until a page matches, then returns the first
        // match.
        waitFor { sheet.childFragmentManager.fragments.any(found) }
        return sheet.childFragmentManager.fragments.first(found)
    }

    private fun logIn() {
        controller = Program.startToMain(backend.baseUrl, online = true)
        // No wrong password first, unlike LoginThroughAppTest.
        Program.logIn(controller, backend, "anna@example.com", "anna-secret")
        // The login ends with the terms the backend asks for; their dialog stays open behind what the test does.
        waitFor { main.supportFragmentManager.findFragmentByTag("terms_and_conditions") != null }
    }

    /**
     * No extra report on timeout.
     */
    private fun waitFor(done: () -> Boolean) = waitFor({ "" }, done)

    private fun waitFor(seen: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // An exception from done counts as not done yet, so views that are missing for now do not
        // end the wait.
        while (!runCatching(done).getOrDefault(false)) {
            // A 30-second wall-clock limit; the message carries whatever seen reports.
            if (System.currentTimeMillis() >= end) throw AssertionError("timed out: " + runCatching(seen).getOrNull())
            // The clock moves on too, so the pager's scrolling animates.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real sleep gives work on other threads, such as network calls, time to run
            // between polls.
            Thread.sleep(20)
        }
    }
}
