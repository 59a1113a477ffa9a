package backend.app

import backend.Call
import backend.Reply
import backend.StubBackend
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The backend's side of the app's stored data and background work, as the stand-in keeps it in
 * memory (AppBackendState.storage): the user's passengers and recent searches, the ordered ticket
 * parts (each served to its owner alone) with the device tickets issued for them, and the discount
 * cards. The endpoints answer from this state and change it; tests and the start command fill it.
 */
class StorageState {
    val passengers = mutableListOf<Passenger>()
    val travelActions = mutableMapOf<String, TravelAction>()
    /** The user's favourite connections by id, the order the home lists them in (HomeBackend.kt). */
    val favorites = java.util.concurrent.ConcurrentSkipListMap<String, Favorite>()
    val orderParts = mutableMapOf<String, OrderPart>()
    val undoDisabledOrders = mutableSetOf<String>()
    val kkmsCards = mutableMapOf<Int, Card>()
    val orderPartCards = mutableMapOf<String, Card>()

    /** Device tickets issued so far, by order part and device. */
    val issuedTickets = mutableMapOf<Pair<String, String>, List<DeviceTicket>>()
}

data class Passenger(val firstName: String, val lastName: String, val me: Boolean, val colorId: String)
data class TravelAction(val id: String, val fromName: String, val toName: String)

/** A part of an order: one infocard whose tickets are issued per device, ticketCount of them. */
data class OrderPart(
    val id: String,
    val orderId: String,
    val validFrom: LocalDateTime,
    val validTo: LocalDateTime,
    val orderItemType: String = "SHOP",
    var state: String = "ACTIVE",
    val ticketCount: Int = 1,
    val undoTimespan: Int = 60,
    val past: Boolean = validTo.isBefore(LocalDateTime.now()),
    /** How the ticket is handed over (MOBILE, PDF ...), and the device a mobile ticket was bought on. */
    val acquisition: String? = null,
    val deviceId: String? = null,
    /** The purchase: what was paid and when (by default when the ticket became valid). */
    val price: Double = 10.0,
    val paidAt: LocalDateTime = validFrom,
    /** The user who bought it (AppBackendState.User.id), the only one it is served to; Anna of users.json by default. */
    val owner: String = "user-anna",
)

data class DeviceTicket(
    val id: String,
    val position: Int,
    val orderPartId: String,
    val ticket: String,
    val aztecCode: String,
    val validFrom: String,
    val validTo: String,
)

/** A card the backend holds for the person; [productTypes] as the backend names them (e.g. "klimaticket"). */
data class Card(val number: String, val name: String, val validFrom: String, val validTo: String, val text2speech: String, val cardId: Int = 0, val productTypes: List<String> = emptyList())

private fun notFound(what: String) = Reply(404, """{"errorCode":404,"message":"no $what"}""")

/** A small PNG of the given width, coloured from the text it stands for, as Base64. */
internal fun image(text: String, width: Int): String {
    val picture = BufferedImage(width.coerceIn(1, 512), (width / 2).coerceIn(1, 256), BufferedImage.TYPE_INT_RGB)
    val graphics = picture.createGraphics()
    graphics.color = Color(text.hashCode() and 0xFFFFFF)
    graphics.fillRect(0, 0, picture.width, picture.height)
    graphics.color = Color.WHITE
    graphics.drawString(text, 4, picture.height / 2)
    graphics.dispose()
    return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray())
}

private fun OrderPart.infocard(): Map<String, Any?> = mapOf(
    "id" to id,
    "state" to state,
    "orderItemType" to orderItemType,
    "datetimeValidFrom" to validFrom.toString(),
    "datetimeValidTo" to validTo.toString(),
    "validTo" to validTo.toString(),
    "sortDate" to validFrom.toString(),
    "insured" to false,
    "acquisitionInfo" to acquisition?.let { mapOf("type" to it) },
    "deviceId" to deviceId,
)

private fun OrderPart.orderItem(state: StorageState, deviceId: String?): Map<String, Any?> = mapOf(
    "id" to id,
    "orderId" to orderId,
    "validFrom" to validFrom.toString(),
    "validTo" to validTo.toString(),
    "undoTimespan" to if (orderId in state.undoDisabledOrders) 0 else undoTimespan,
    "cancellationPossible" to (orderId !in state.undoDisabledOrders),
    "tickets" to (1..ticketCount).map { mapOf("id" to "$id-$it") },
    "deviceId" to deviceId,
    "payment" to mapOf("amount" to price, "date" to paidAt.toString()),
)

private fun StorageState.issue(part: OrderPart, deviceId: String, width: Int): List<DeviceTicket> =
    issuedTickets.getOrPut(part.id to deviceId) {
        (1..part.ticketCount).map { n ->
            DeviceTicket("${part.id}-$n", n - 1, part.id, image("${part.id} $n", width), image("${part.id}/$n", width / 2), part.validFrom.toString(), part.validTo.toString())
        }
    }

private fun Call.int(name: String): Int? = query(name)?.toIntOrNull()

/** Order part [id] when the call's user owns it. */
internal fun AppBackendState.ownPart(call: Call, id: String?): OrderPart? =
    userOf(call)?.let { user -> storage.orderParts[id]?.takeIf { it.owner == user.id } }

/** Adds the storage endpoints to the stand-in. */
fun StubBackend.installStorage(app: AppBackendState) {
    val state = app.storage
    val tickets = app.tickets

    route("GET", "/api/userdata/v2/passengers") { json(mapOf("passengers" to state.passengers)) }
    route("DELETE", "/api/offer/v1/travel-actions/([^/]+)") { call ->
        if (state.travelActions.remove(call.params[0]) == null) notFound("travel action") else Reply(204)
    }
    route("POST", "/api/order/v1/disableUndo") { call ->
        val orderId = JsonParser.parseString(call.body).asJsonObject.get("orderId")?.asString
        if (state.orderParts.values.none { it.orderId == orderId }) notFound("order")
        else Reply(204).also { state.undoDisabledOrders += orderId!! }
    }
    route("GET", "/api/order/v1/infocards") { call ->
        val past = call.query("infocardType") == "PAST_JOURNEYS"
        val page = call.int("pageNumber") ?: 0
        val size = call.int("pageSize") ?: 10
        if (call.query("infocardType") == "FAVORITES") {
            return@route json(mapOf("t1Infocards" to state.favorites.values.take(size).map { mapOf("infocardId" to it.id, "type" to it.type) }))
        }
        val user = app.userOf(call)?.id
        val parts = state.orderParts.values.filter { it.past == past && it.owner == user }.sortedBy { it.validFrom }.drop(page * size).take(size)
        json(mapOf("t1Infocards" to parts.map { mapOf("infocardId" to it.id, "type" to "T1") }))
    }
    route("POST", "/api/infocards/v2/infocards/by-ids/tickets") { call ->
        val ids = JsonParser.parseString(call.body).asJsonArray.map { it.asJsonObject.get("id").asString }
        json(mapOf("infocards" to ids.mapNotNull { id -> app.ownPart(call, id)?.let { it.infocard() + tickets.extras(it) } }))
    }
    route("GET", "/api/order/v6/item") { call ->
        val part = app.ownPart(call, call.query("orderpartId")) ?: return@route notFound("order part")
        json(mapOf("orderItem" to part.orderItem(state, part.deviceId) + tickets.extras(part), "orderTime" to part.paidAt.toString()))
    }
    route("GET", "/api/order/v2/deviceTicket") { call ->
        val part = app.ownPart(call, call.query("orderPartId")) ?: return@route notFound("order part")
        val deviceId = call.query("deviceId") ?: return@route Reply(400, """{"message":"deviceId missing"}""")
        if (part.state == "CANCELLED") return@route json(mapOf("deviceTickets" to emptyList<Any>()))
        json(mapOf("deviceTickets" to state.issue(part, deviceId, call.int("displayWidth") ?: 320)))
    }
    route("GET", "/api/userdata/v1/aztecCodeForCard") { call ->
        val card = state.kkmsCards[call.int("cardId")] ?: return@route notFound("card")
        Reply(200, image(card.number, 240), "text/plain")
    }
    route("GET", "/api/userdata/v1/discountCard") { call ->
        val card = state.orderPartCards[call.query("orderPartId")] ?: return@route notFound("card")
        json(mapOf("discountCard" to image(card.number, call.int("width") ?: 320), "metadata" to mapOf("text2speech" to card.text2speech)))
    }
    route("GET", "/api/userdata/v1/personCards") {
        val kkms = state.kkmsCards.map { (id, card) -> mapOf("kkmsCardId" to id, "cardId" to card.cardId, "cardNumber" to card.number, "name" to card.name, "validFrom" to card.validFrom, "validTo" to card.validTo) }
        val parts = state.orderPartCards.map { (id, card) -> mapOf("orderPartId" to id, "cardId" to card.cardId, "cardNumber" to card.number, "name" to card.name, "validFrom" to card.validFrom, "validTo" to card.validTo, "productTypes" to card.productTypes) }
        json(mapOf("cards" to kkms + parts))
    }
}
