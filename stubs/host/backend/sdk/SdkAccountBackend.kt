package backend.sdk

import backend.Call
import backend.Reply
import backend.StubBackend
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for the SDK backend's account side (customer care, journey history and transactions),
 * kept in memory beside the tracking state: each checked-out tracker of a user is one journey of
 * that user, billed as one open invoice of [SdkAccountState.fareCents]. Communities are those of
 * the stations file; each has one tariff of its own. User details are the app backend's user;
 * passes, push tokens and original communities are kept per user.
 */
class SdkAccountState {
    val customerCareRequests: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    /** What a journey costs, in cents. */
    var fareCents = 450
    /** User id → its passes as the SDK sent them, with the ids and creation times given here. */
    val passes = java.util.concurrent.ConcurrentHashMap<String, MutableList<JsonObject>>()
    val pushTokens = java.util.concurrent.ConcurrentHashMap<String, String>()
    val originalCommunities = java.util.concurrent.ConcurrentHashMap<String, String>()
}

private val accountStates = java.util.WeakHashMap<StubBackend, SdkAccountState>()

/** The account side of the SDK backend's state; tests may read it. */
val StubBackend.sdkAccount: SdkAccountState get() = synchronized(accountStates) { accountStates.getOrPut(this) { SdkAccountState() } }

private val gson = GsonBuilder().serializeNulls().create()

private fun json(value: Any?, status: Int = 200, headers: Map<String, String> = emptyMap()) = Reply(status, gson.toJson(value), headers = headers)

/** An error as the SDK reads it (ErrorResponse): HTTP status, the backend's numeric code, a message. */
private fun error(status: Int, message: String, code: Int = status) =
    Reply(status, gson.toJson(mapOf("status" to status, "code" to code, "message" to message, "data" to null)))

private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

/** One page of [all] after the item whose id is `after`, with a Link header to the next page. */
private fun <T> page(call: Call, path: String, all: List<T>, id: (T) -> String, toJson: (T) -> Any?): Reply {
    val items = call.query("items")?.toIntOrNull() ?: 20
    val start = call.query("after")?.let { after -> all.indexOfFirst { id(it) == after } + 1 } ?: 0
    val slice = all.drop(start).take(items)
    val next = if (start + items < all.size) mapOf("Link" to "<$path?items=$items&after=${id(slice.last())}>;rel=next") else emptyMap()
    return json(slice.map(toJson), headers = next)
}

private fun SdkBackendState.Tracker.journeyJson(fareCents: Int) = mapOf(
    "id" to "J-$id", "userId" to userId, "trackerId" to id, "supportPartnerId" to null,
    "checkin" to mapOf("timestamp" to iso(checkedInAt)),
    "checkout" to mapOf("reason" to "userAction", "timestamp" to iso(checkedOutAt!!), "trackerClosedAt" to iso(checkedOutAt!!)),
    "legs" to emptyList<Any>(), "clientOptions" to emptyList<Any>(),
    "community" to mapOf("id" to communityId, "name" to communityId),
    "currency" to "CHF", "price" to fareCents * 100, "rawPrice" to fareCents * 100, "finalPrice" to fareCents * 100,
    "ticketOptions" to mapOf("classLevel" to "2", "fareTypeDisplayName" to null),
    "userFeedback" to null, "paymentProfile" to null, "passes" to emptyList<Any>(), "tickets" to emptyList<Any>(),
    "zones" to emptyList<Any>(), "companions" to emptyList<Any>(),
)

private fun SdkBackendState.Tracker.transactionJson(fareCents: Int) = mapOf(
    "id" to "T-$id", "amount" to fareCents, "currency" to "CHF", "status" to "OPEN", "type" to "INVOICE",
    "date" to iso(checkedOutAt!!).take(10), "userId" to userId, "billingAccount" to null,
    "openedAt" to iso(checkedOutAt!!), "settledAt" to null, "createdAt" to iso(checkedOutAt!!),
    "externalId" to "X-$id", "community" to communityId,
)

private fun communityJson(id: String) = mapOf(
    "id" to id, "name" to id, "displayName" to id.uppercase(), "mainImage" to null, "announcement" to null,
    "description" to null, "paymentProvider" to null, "communityConfig" to null,
)

private fun tariffJson(communityId: String) = mapOf("id" to "$communityId-standard", "name" to "Standard ${communityId.uppercase()}", "passMetas" to emptyList<Any>())

/** Customer care, journey history, transactions, communities and tariffs of the SDK's user. */
fun StubBackend.installSdkAccountRoutes() {
    val backend = this
    val tracking = sdk
    val state = sdkAccount
    val base = "/api/smartjourney/"

    fun authed(call: Call, block: (String) -> Reply): Reply = tracking.userIdOf(call)?.let(block) ?: error(401, "UNAUTHORIZED")
    fun closedTrackers(userId: String) =
        tracking.trackers.values.filter { it.userId == userId && it.checkedOutAt != null }.sortedByDescending { it.checkedOutAt }

    route("POST", "${base}v1/customerCare/requests") { call ->
        authed(call) { userId ->
            val request = JsonParser.parseString(call.body).asJsonObject
            if (request["email"]?.asString.isNullOrBlank()) return@authed error(400, "EMAIL_MISSING")
            request.addProperty("userId", userId)
            state.customerCareRequests += request
            Reply(201)
        }
    }
    route("GET", "${base}v3/users/me/journeys") { call ->
        authed(call) { userId -> page(call, "${base}v3/users/me/journeys", closedTrackers(userId), { "J-${it.id}" }) { it.journeyJson(state.fareCents) } }
    }
    route("GET", "${base}v3/users/me/journeys/([^/]+)") { call ->
        authed(call) { userId ->
            closedTrackers(userId).firstOrNull { "J-${it.id}" == call.params[0] }?.let { json(it.journeyJson(state.fareCents)) } ?: error(404, "JOURNEY_NOT_FOUND")
        }
    }
    route("GET", "${base}v3/users/me/journeyByTrackerId/([^/]+)") { call ->
        authed(call) { userId ->
            closedTrackers(userId).firstOrNull { it.id == call.params[0] }?.let { json(it.journeyJson(state.fareCents)) } ?: error(404, "JOURNEY_NOT_FOUND")
        }
    }
    route("GET", "${base}v2/users/me/transactions") { call ->
        authed(call) { userId -> page(call, "${base}v2/users/me/transactions", closedTrackers(userId), { "T-${it.id}" }) { it.transactionJson(state.fareCents) } }
    }
    route("GET", "${base}v2/users/me/transactions/([^/]+)") { call ->
        authed(call) { userId ->
            closedTrackers(userId).firstOrNull { "T-${it.id}" == call.params[0] }?.let { json(it.transactionJson(state.fareCents)) } ?: error(404, "TRANSACTION_NOT_FOUND")
        }
    }
    fun communities() = tracking.communityExtents.keys.sorted()
    route("GET", "${base}v1/communities") { call ->
        authed(call) { page(call, "${base}v1/communities", communities(), { it }) { communityJson(it) } }
    }
    route("GET", "${base}v1/communities/([^/]+)") { call ->
        authed(call) { communities().firstOrNull { it == call.params[0] }?.let { json(communityJson(it)) } ?: error(404, "COMMUNITY_NOT_FOUND") }
    }
    route("GET", "${base}v2/tariffs") { call ->
        authed(call) {
            val of = communities().filter { c -> call.query("communityId")?.let { it == c } ?: true }
            page(call, "${base}v2/tariffs", of, { "$it-standard" }) { tariffJson(it) }
        }
    }
    route("GET", "${base}v2/tariffs/([^/]+)") { call ->
        authed(call) { communities().firstOrNull { "$it-standard" == call.params[0] }?.let { json(tariffJson(it)) } ?: error(404, "TARIFF_NOT_FOUND") }
    }

    fun details(userId: String): Map<String, Any?> {
        val user = backend.app.users.getValue(userId)
        return mapOf(
            "id" to user.id, "firstName" to user.firstName, "lastName" to user.lastName, "email" to user.email,
            "language" to "de", "dateOfBirth" to user.birthDate, "originalCommunity" to state.originalCommunities[userId],
        )
    }
    route("GET", "${base}v1/users/me") { call -> authed(call) { json(details(it)) } }
    route("PUT", "${base}v2/users/me") { call ->
        authed(call) { userId ->
            val body = JsonParser.parseString(call.body).asJsonObject
            val first = body["firstName"]?.takeIf { !it.isJsonNull }?.asString
            val last = body["lastName"]?.takeIf { !it.isJsonNull }?.asString
            if (first.isNullOrBlank() || last.isNullOrBlank()) return@authed error(422, "FIRST_OR_LAST_NAME_MISSING", 17105409)
            backend.app.users.getValue(userId).apply { firstName = first; lastName = last }
            json(details(userId))
        }
    }
    route("PUT", "${base}v1/users/me/pushToken") { call ->
        authed(call) { userId -> state.pushTokens[userId] = JsonParser.parseString(call.body).asJsonObject["token"].asString; Reply(204) }
    }
    route("POST", "${base}v1/users/me/originalCommunity") { call ->
        authed(call) { userId ->
            val id = JsonParser.parseString(call.body).asJsonObject["originalCommunity"].asString
            if (state.originalCommunities.putIfAbsent(userId, id) != null) return@authed error(409, "ORIGINAL_COMMUNITY_EXISTS", 33619968)
            json(mapOf("originalCommunity" to id))
        }
    }
    fun passesOf(userId: String) = state.passes.getOrPut(userId) { java.util.Collections.synchronizedList(mutableListOf()) }
    route("GET", "${base}v1/users/me/passes") { call ->
        authed(call) { userId -> page(call, "${base}v1/users/me/passes", passesOf(userId).toList(), { it["id"].asString }) { it } }
    }
    route("POST", "${base}v1/users/me/passes") { call ->
        authed(call) { userId ->
            val pass = JsonParser.parseString(call.body).asJsonObject
            val tariff = pass["tariffId"]?.takeIf { !it.isJsonNull }?.asString
            if (tariff != null && communities().none { "$it-standard" == tariff }) return@authed error(404, "TARIFF_NOT_FOUND")
            if (passesOf(userId).any { it["tariffId"]?.toString() == pass["tariffId"]?.toString() }) return@authed error(409, "PASS_EXISTS", 67207186)
            pass.addProperty("id", java.util.UUID.randomUUID().toString())
            pass.addProperty("createdAt", System.currentTimeMillis())
            passesOf(userId) += pass
            json(pass)
        }
    }
    route("DELETE", "${base}v1/users/me/passes/([^/]+)") { call ->
        authed(call) { userId -> if (passesOf(userId).removeIf { it["id"].asString == call.params[0] }) Reply(204) else error(404, "PASS_NOT_FOUND") }
    }
}
