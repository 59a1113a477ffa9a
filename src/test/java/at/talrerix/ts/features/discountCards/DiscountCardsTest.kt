/*
 * Checks under Robolectric that the discount-card repository gives each card the type its backend
 * card id calls for, whichever store the card comes from. One session fixture supplies the
 * database, API and stub backend to both the repository and the add-card view model. Because of
 * that, a card added through the view model lands in the same stores the repository refreshes
 * from. The fixture is closed after each test.
 */
package at.talrerix.ts.features.discountCards

import app.core.DeviceInfoProvider
import app.data.storage.ImageFileStorage
import app.discountcard.DiscountCardRepositoryImpl
import app.session.SessionFixture
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.features.klimaticket.AddKlimaticketViewModel
import backend.app.Card
import backend.app.ExternalCard
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardType.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card types the repository maps from the backend's card codes (the jobs themselves: CardsThroughAppTest). */
@RunWith(RobolectricTestRunner::class)
class DiscountCardsTest {
    private val f = SessionFixture()
    private val repository = DiscountCardRepositoryImpl(
        f.api(), f.db.kkmsDiscountCardDao(), f.db.discountCardDao(), f.db.userAddedDiscountCardDao(), f.db.relationshipDao(),
        ImageFileStorage(f.context), DeviceInfoProvider(f.context),
    )
    /**
     * Built on the same repository, so a card it adds is part of what refreshCards later reads.
     */
    private val addCard = AddKlimaticketViewModel(f.prefs, repository)
    private val known = ExternalCard("1234567890123456", "KlimaTicket Ö", "1990-04-01", "1010", "Anna", "Berg", "2026-01-01", "2027-01-01")

    @After
    fun tearDown() = f.close()

    /**
     * Registers the card with the stub backend before the request so the lookup finds it. The date
     * is passed in the typed dd.MM.yyyy form. The wait ends on either outcome, and the cast to
     * Success makes a failure end the test with a ClassCastException.
     */
    private fun addKnownCard(): String {
        f.backend.app.cards.known[known.number] = known
        addCard.requestKlimaticket(known.number, known.zipCode, "01.04.1990")
        return (f.await(addCard.response) { it is Response.Success || it is Response.Failure } as Response.Success).value
    }

    @Test
    fun eachCardGetsTheTypeItsCodeStandsFor() = runBlocking {
        f.loginAnna()
        f.backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "", cardId = 119)
        f.backend.app.storage.kkmsCards[42] = Card("3333", "Other", "2026-01-01", "2027-01-01", "", cardId = 7)
        f.backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-01-01", "2027-01-01", "", cardId = 100000001)
        f.backend.app.storage.orderPartCards["op8"] = Card("4444", "Vorteilsabo", "2026-01-01", "2027-01-01", "", cardId = 305)
        addKnownCard()

        // Refreshing only after every card is in place lets one observed list hold the stored
        // cards, the order-part cards and the added card together.
        repository.refreshCards()

        // Keyed by card number, so two cards sharing a number would leave only the last one's type
        // in the map.
        val types = repository.observeDiscountCards().first().associate { it.cardNumber to it.discountCardType }
        assertEquals(
            mapOf("1111" to VORTEILSCARD, "3333" to UNDEFINED, "2222" to KLIMATICKET, "4444" to KLIMATICKET_VORTEILSABO, known.number to KLIMATICKET),
            types,
        )
    }
}
