package backend.app

import backend.StubBackend
import com.google.gson.JsonParser
import java.time.LocalDateTime

/**
 * The home tab's endpoints: the user's recent searches (the travel actions the storage state
 * holds, newest last), the marketing offers, and the favourite connections (StorageState.favorites)
 * with their timetables, scrolling and offers, answered from AppBackendState.
 */
fun StubBackend.installHomeRoutes(state: AppBackendState) {
    route("GET", "/api/offer/v1/travel-actions/recent") {
        val actions = synchronized(state.storage.travelActions) { state.storage.travelActions.values.toList() }
        json(mapOf("travelActions" to actions.map { it.asRecentSearch() }))
    }
    route("POST", "/api/offer/v2/travelActions") {
        json(mapOf("travelActions" to state.marketingOffers.toList()))
    }
    val favorites = state.storage.favorites
    val noFavorite = json(mapOf("message" to "no such favourite"), 404)
    route("POST", "/api/infocards/v3/infocards/by-ids/templates") { call ->
        val ids = JsonParser.parseString(call.body).asJsonObject.getAsJsonArray("infocards").map { it.asJsonObject["id"].asString }
        json(mapOf("infocards" to ids.mapNotNull { favorites[it]?.infocard() }))
    }
    route("POST", "/api/hafas/v1/timetable/infoCardTemplate") { call ->
        val request = JsonParser.parseString(call.body).asJsonObject
        val favorite = favorites[request["infocardId"].asString] ?: return@route noFavorite
        favorite.shown = 0 until maxOf(request["connectionCount"].asInt, 1)
        json(mapOf("connections" to favorite.shown.map(favorite::connection)))
    }
    route("POST", "/api/hafas/v1/timetable/infoCardScroll") { call ->
        val request = JsonParser.parseString(call.body).asJsonObject
        val favorite = favorites[request["infocardId"].asString] ?: return@route noFavorite
        val count = maxOf(request["prevConnCount"].asInt, 1)
        val shown = favorite.shown
        val added = if (request["loadType"].asString == "before") shown.first - count until shown.first else shown.last + 1..shown.last + count
        favorite.shown = minOf(added.first, shown.first)..maxOf(added.last, shown.last)
        json(mapOf("connections" to added.map(favorite::connection)))
    }
    route("PUT", "/api/offer/v1/infoCard/([^/]+)") { call ->
        val favorite = favorites[call.params[0]] ?: return@route noFavorite
        val connectionId = JsonParser.parseString(call.body).asJsonObject["connectionId"]?.takeUnless { it.isJsonNull }?.asString
        val price = connectionId?.let(favorite::priceOf) ?: return@route json(mapOf("message" to "no connection $connectionId"), 404)
        json(mapOf("infocardId" to favorite.id, "connectionId" to connectionId, "price" to mapOf("total" to price, "tax" to price / 11)))
    }
    route("DELETE", "/api/infocards/v1/infocard") { call -> json(mapOf("deleted" to (favorites.remove(call.query("id")) != null))) }
}

private fun TravelAction.asRecentSearch(): Map<String, Any?> = mapOf(
    "id" to id,
    "type" to "TIMETABLE",
    "title" to listOf(fromName, toName).map { mapOf("en" to it, "de" to it) },
    "from" to mapOf("name" to fromName),
    "to" to mapOf("name" to toName),
    "customerVias" to emptyList<Any>(),
)

/**
 * A favourite connection the user keeps on the home: RTA cards show the offer (price) of the
 * shown connection, RTF cards a timetable of [connectionCount] connections. Its connections leave
 * every [everyMinutes] from [firstDeparture] on; the template starts the list there and each
 * scroll adds the connections before its first or after its last one.
 */
data class Favorite(
    val id: String,
    val fromName: String,
    val toName: String,
    val type: String = "RTA",
    val price: Double = 19.9,
    val connectionCount: Int = 1,
    val firstDeparture: LocalDateTime = LocalDateTime.now().withSecond(0).withNano(0).plusMinutes(30),
    val everyMinutes: Long = 30,
) {
    /** The connections the app holds so far: their numbers relative to [firstDeparture]. */
    var shown: IntRange = 0 until 0

    fun connection(n: Int): Map<String, Any?> {
        val departure = firstDeparture.plusMinutes(n * everyMinutes)
        return mapOf(
            "id" to "$id@$n",
            "from" to mapOf("name" to fromName, "time" to departure.toString()),
            "to" to mapOf("name" to toName, "time" to departure.plusHours(1).toString()),
            "sections" to emptyList<Any>(), "duration" to 3_600_000,
        )
    }

    /** An offer's price rises by one euro with each connection after the first. */
    fun priceOf(connectionId: String): Double? = connectionId.substringAfter("$id@", "").toIntOrNull()?.let { price + it }

    fun infocard(): Map<String, Any?> = mapOf(
        "id" to id, "type" to type, "connectionCount" to connectionCount,
        "from" to mapOf("name" to fromName), "to" to mapOf("name" to toName),
        "passengers" to emptyList<Any>(), "customerVias" to emptyList<Any>(), "enableTwoClickBuy" to false,
    )
}
