package backend.app

import backend.Reply
import backend.StubBackend
import com.google.gson.JsonParser
import java.time.LocalDateTime

/**
 * The stand-in's side of the ticket screens: multi-ride strips punched from the order parts kept by
 * the storage state (a MULTIPLIER part's ticketCount is its number of strips), subscriptions ended,
 * orders undone within their undo time, and the timetables (connections with their disruption
 * messages) of TIMETABLE tickets.
 */
class TicketsState {
    /** Punch times of each multi-ride order part, oldest first. */
    val punches = mutableMapOf<String, MutableList<LocalDateTime>>()
    val endedSubscriptions = mutableSetOf<String>()
    /** A ticket's current connection (fields as the app reads them, "infos" holding its disruptions). */
    val connections = mutableMapOf<String, Map<String, Any?>>()
    /** How long a punched strip stays active. */
    var stripMinutes = 90L
}

/** The multiplier info of a multi-ride part: active strips are punched within [TicketsState.stripMinutes]. */
fun TicketsState.multiplierInfo(part: OrderPart): Map<String, Any?>? {
    if (part.orderItemType != "MULTIPLIER") return null
    val now = LocalDateTime.now()
    val (active, used) = punches[part.id].orEmpty().map { it to it.plusMinutes(stripMinutes) }.partition { it.second.isAfter(now) }
    fun strips(list: List<Pair<LocalDateTime, LocalDateTime>>) = list.map { mapOf("punchedAt" to it.first.toString(), "validTo" to it.second.toString()) }
    return mapOf(
        "total" to part.ticketCount, "active" to active.size, "used" to used.size,
        "unused" to part.ticketCount - active.size - used.size,
        "activeTickets" to strips(active), "usedTickets" to strips(used),
    )
}

/** What the ticket state adds to an infocard or order item of [part]. */
fun TicketsState.extras(part: OrderPart): Map<String, Any?> =
    mapOf("multiplierInfo" to multiplierInfo(part), "connection" to connections[part.id])

/** Adds the ticket endpoints: punch a strip, undo an order, end a subscription, a ticket's timetable. */
fun StubBackend.installTicketRoutes(app: AppBackendState) {
    val state = app.tickets
    val storage = app.storage
    route("POST", "/api/order/v1/([^/]+)/ticketpunch") { call ->
        val part = app.ownPart(call, call.params[0]) ?: return@route json(mapOf("message" to "no order part"), 404)
        val info = state.multiplierInfo(part) ?: return@route json(mapOf("message" to "not a multi-ride ticket"), 400)
        val request = JsonParser.parseString(call.body).asJsonObject
        val strip = request.get("stripNumber").asInt
        if (info["unused"] == 0 || strip != part.ticketCount - (info["unused"] as Int) + 1) {
            return@route json(mapOf("message" to "strip $strip can't be punched"), 409)
        }
        val now = LocalDateTime.now().withNano(0)
        state.punches.getOrPut(part.id) { mutableListOf() } += now
        val width = request.get("displayWidth")?.asInt ?: 320
        json(DeviceTicket("${part.id}-strip-$strip", strip - 1, part.id, image("${part.id} strip $strip", width),
            image("${part.id}/strip/$strip", width / 2), now.toString(), now.plusMinutes(state.stripMinutes).toString()))
    }
    // The shop's undo of a purchase (its post-checkout page): within the undo time, while undo isn't
    // disabled and no strip is punched, the order's parts go as if never bought.
    route("POST", "/api/order/v1/orders/([^/]+)/undo") { call ->
        val user = app.userOf(call) ?: return@route unauthorized()
        val parts = storage.orderParts.values.filter { it.orderId == call.params[0] && it.owner == user.id }
        if (parts.isEmpty()) return@route json(mapOf("message" to "no order"), 404)
        val late = parts.any { it.paidAt.plusSeconds(it.undoTimespan.toLong()).isBefore(LocalDateTime.now()) || state.punches[it.id].orEmpty().isNotEmpty() }
        if (late || call.params[0] in storage.undoDisabledOrders) return@route json(mapOf("message" to "the order can't be undone"), 409)
        parts.forEach { storage.orderParts.remove(it.id) }
        Reply(204)
    }
    route("POST", "/api/cards/v1/subscription/([^/]+)") { call ->
        if (app.ownPart(call, call.params[0]) == null) json(mapOf("message" to "no order part"), 404)
        else Reply(204).also { state.endedSubscriptions += call.params[0] }
    }
    route("GET", "/api/infocards/v1/ticketinfocards/([^/]+)/timetable") { call ->
        val connection = state.connections[call.params[0]] ?: return@route json(mapOf("connections" to null, "scopes" to null, "error" to mapOf("code" to 404)))
        json(mapOf("connections" to listOf(connection), "scopes" to null, "error" to null))
    }
}
