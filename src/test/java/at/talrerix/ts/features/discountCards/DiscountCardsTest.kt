package at.talrerix.ts.features.discountCards

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.activity
import androidx.navigation.createGraph
import app.core.DeviceInfoProvider
import app.data.storage.ImageFileStorage
import app.discountcard.DiscountCardRepositoryImpl
import app.session.SessionFixture
import at.talrerix.ts.R
import at.talrerix.ts.ScreenHostActivity
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.features.klimaticket.AddKlimaticketViewModel
import backend.app.Card
import backend.app.ExternalCard
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardType.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J15 to J17: the cards pager's view model and the add-card form's, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DiscountCardsTest {
    private val f = SessionFixture()
    private val repository = DiscountCardRepositoryImpl(
        f.api(), f.db.kkmsDiscountCardDao(), f.db.discountCardDao(), f.db.userAddedDiscountCardDao(), f.db.relationshipDao(),
        ImageFileStorage(f.context), DeviceInfoProvider(f.context),
    )
    private val cards = DiscountCardsViewModel(repository, Dispatchers.IO)
    private val addCard = AddKlimaticketViewModel(f.prefs, repository)
    private val known = ExternalCard("1234567890123456", "KlimaTicket Ö", "1990-04-01", "1010", "Anna", "Berg", "2026-01-01", "2027-01-01")

    @After
    fun tearDown() = f.close()

    private fun addKnownCard(): String {
        f.backend.app.cards.known[known.number] = known
        addCard.requestKlimaticket(known.number, known.zipCode)
        return (f.await(addCard.response) { it is Response.Success || it is Response.Failure } as Response.Success).value
    }

    @Test
    fun theCardsPagerShowsEachCardWithItsImage() {
        f.loginAnna()
        f.backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        f.backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-01-01", "2027-01-01", "Klimaticket 2222")

        cards.loadDiscountCards(null, null, includeUserAddedCards = true)

        val ids = cards.observeCardIds().also { it.observeForever {} } // as the pager observes them
        assertEquals(listOf<Any>(41, "op9"), f.await(ids) { it?.size == 2 })
        val shown = cards.observeDiscountCardByOrderPartId("op9").also { it.observeForever {} }
        val card = f.await(shown) { it?.imagePath != null }!!
        assertEquals("2027-01-01", card.validTo.toString())
        assertTrue(java.io.File(card.imagePath!!).length() > 0)
    }

    @Test
    fun eachCardGetsTheTypeItsCodeStandsFor() = runBlocking {
        f.loginAnna()
        f.backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "", cardId = 119)
        f.backend.app.storage.kkmsCards[42] = Card("3333", "Other", "2026-01-01", "2027-01-01", "", cardId = 7)
        f.backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-01-01", "2027-01-01", "", cardId = 100000001)
        f.backend.app.storage.orderPartCards["op8"] = Card("4444", "Vorteilsabo", "2026-01-01", "2027-01-01", "", cardId = 305)
        addKnownCard()

        repository.refreshCards()

        val types = repository.observeDiscountCards().first().associate { it.cardNumber to it.discountCardType }
        assertEquals(
            mapOf("1111" to VORTEILSCARD, "3333" to UNDEFINED, "2222" to KLIMATICKET, "4444" to KLIMATICKET_VORTEILSABO, known.number to KLIMATICKET),
            types,
        )
    }

    @Test
    fun addingAKnownExternalCardStoresItAtTheBackendAndHere() {
        f.loginAnna()

        val id = addKnownCard()

        assertEquals(setOf(known.number), f.backend.app.cards.added["user-anna"])
        val stored = runBlocking { f.db.userAddedDiscountCardDao().getAll() }.single()
        assertEquals(id, stored.id.toString())
        assertNotNull(stored.imageFilePath)
    }

    @Test
    fun anUnknownCardNumberIsRefusedByTheBackend() {
        f.loginAnna()

        addCard.requestKlimaticket("9999888877776666", "1010")

        assertTrue(f.await(addCard.response) { it is Response.Success || it is Response.Failure } is Response.Failure)
        assertTrue(f.backend.app.cards.added["user-anna"].isNullOrEmpty())
        assertTrue(runBlocking { f.db.userAddedDiscountCardDao().getAll() }.isEmpty())
    }

    @Test
    fun removingAUserAddedCardRemovesItAtTheBackendAndHere() {
        f.loginAnna()
        val id = addKnownCard()

        cards.deleteDiscountCard(id)

        f.await(cards.deleteState) { it is Response.Success }
        assertTrue(f.backend.app.cards.added["user-anna"]!!.isEmpty())
        assertTrue(runBlocking { f.db.userAddedDiscountCardDao().getAll() }.isEmpty())
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!runCatching(check).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun theCardsSheetShowsEachCardAndRemovesAUserAddedOneFromItsPage() {
        f.loginAnna()
        f.backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        addKnownCard()
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val sheet = DiscountCardsFragment()
        sheet.arguments = bundleOf("kkmsCardIds" to null, "orderPartIds" to null, "includeUserAddedCards" to true)
        sheet.show(activity.supportFragmentManager, null)
        waitUntil { sheet.binding.viewPager.adapter!!.itemCount == 2 }
        fun resumedPage() = sheet.childFragmentManager.fragments.single { it.isResumed }

        // the user-added card comes first, on the page type that can remove it
        waitUntil { resumedPage() is DiscountCardFragment }

        // the sheet is a dialog destination: its pages leave it through the NavController
        val nav = NavHostController(activity)
        nav.graph = nav.createGraph(startDestination = "home") { activity("home") { activityClass = ScreenHostActivity::class } }
        Navigation.setViewNavController(sheet.requireView(), nav)
        resumedPage().requireView().findViewById<android.view.View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { f.backend.app.cards.added["user-anna"]!!.isEmpty() }
        waitUntil { sheet.binding.viewPager.adapter!!.itemCount == 1 }
    }
}
