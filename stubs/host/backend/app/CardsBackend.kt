package backend.app

import backend.StubBackend
import backend.Reply

/**
 * The backend's external (other issuers') cards, as the stand-in keeps them in memory
 * (AppBackendState.cards): the cards the issuer knows, by number, and the cards each user added.
 * The endpoints check a card against its holder's birth date and postal code, add it, and remove it.
 */
class CardsState {
    val known = mutableMapOf<String, ExternalCard>()
    val added = mutableMapOf<String, MutableSet<String>>()
}

data class ExternalCard(
    val number: String, val name: String, val birthDate: String, val zipCode: String,
    val firstName: String, val lastName: String, val validFrom: String, val validTo: String,
)

private fun invalidCard() = Reply(422, """{"errorCode":40105,"message":"card not valid"}""")

/** Adds the external-card endpoints to the stand-in. */
fun StubBackend.installCards(app: AppBackendState) {
    val state = app.cards
    fun cardOf(number: String, birthDate: String?) = state.known[number]?.takeIf { it.birthDate == birthDate }

    route("GET", "/api/external-cards/v1/([^/]+)/active") { call ->
        val card = cardOf(call.params[0], call.query("birthDate")) ?: return@route invalidCard()
        json(mapOf("cards" to listOf(mapOf("sequenceNumber" to 1, "revisionNumber" to 1))))
    }
    route("POST", "/api/external-cards/v1/([^/]+)/digital-ticket") { call ->
        val user = app.userOf(call) ?: return@route unauthorized()
        val card = cardOf(call.params[0], call.query("birthDate"))?.takeIf { it.zipCode == call.query("zipCode") }
            ?: return@route invalidCard()
        state.added.getOrPut(user.id) { mutableSetOf() } += card.number
        json(mapOf(
            "cardNumber" to card.number, "name" to card.name, "validFrom" to card.validFrom, "validTo" to card.validTo,
            "person" to mapOf("birthDate" to card.birthDate, "firstName" to card.firstName, "lastName" to card.lastName),
            "text2speech" to "${card.name} ${card.number}", "sequence" to 1, "revision" to 1,
            "image" to image(card.number, call.query("ticketWidth")?.toIntOrNull() ?: 320),
        ))
    }
    // The app names a user-added card by its own id, the hash of the card number.
    route("DELETE", "/api/userdata/v1/passengers/me/cards/([^/]+)") { call ->
        val user = app.userOf(call) ?: return@route unauthorized()
        val cards = state.added[user.id].orEmpty()
        val number = cards.firstOrNull { it == call.params[0] || it.hashCode().toString() == call.params[0] }
            ?: return@route Reply(404, """{"errorCode":404,"message":"no card"}""")
        state.added[user.id]!!.remove(number)
        Reply(204)
    }
}
