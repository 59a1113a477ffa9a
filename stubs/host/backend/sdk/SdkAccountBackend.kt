/*
 * Serves the SDK backend's account endpoints from memory. Each StubBackend gets one
 * SdkAccountState, held in a weak map and created on the first read of sdkAccount, beside the
 * tracking state that sdk holds. Every route except the two token routes goes through authed,
 * which answers 401 unless the tracking state finds a user for the call. Journeys and transactions
 * are both built from that user's checked-out trackers, newest first, and most lists are paged by
 * an "after" id with a Link header to the next page. Regions are seeded from the communities the
 * tracking state knows when installSdkAccountRoutes runs, so a community added later gets no
 * region.
 */
package backend.sdk

import backend.Call
import backend.Reply
import backend.StubBackend
import backend.app.formOf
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
 * the stations file; each has one tariff of its own and is a region, in the time zone kept for it. User details are the app backend's user;
 * passes, push tokens, original communities, payment profiles and companions are kept per user,
 * payment methods per profile and be-out statuses per tracker. Its token service exchanges an app
 * token for tokens of the same user.
 */
class SdkAccountState {
    val customerCareRequests: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    /** What a journey costs, in cents. */
    var fareCents = 450
    /** User id → its passes as the SDK sent them, with the ids and creation times given here. */
    val passes = java.util.concurrent.ConcurrentHashMap<String, MutableList<JsonObject>>()
    val pushTokens = java.util.concurrent.ConcurrentHashMap<String, String>()
    val originalCommunities = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** Region id → its time zone; seeded with the stations file's communities. */
    val regions = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** User id → its payment profiles; the first one made is active until another is chosen. */
    val paymentProfiles = java.util.concurrent.ConcurrentHashMap<String, MutableList<JsonObject>>()
    val activeProfiles = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** Payment profile id → its payment methods, in their processing order. */
    val paymentMethods = java.util.concurrent.ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** User id → its companions, each holding its passes. */
    val companions = java.util.concurrent.ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** Tracker id → its last be-out status (in or out, when, countdown). */
    val beOutStatuses = java.util.concurrent.ConcurrentHashMap<String, JsonObject>()

    /** Records that the traveller of [trackerId] is now [status] ("in" or "out"), with a countdown of [countdownMillis]. */
    fun beOut(trackerId: String, status: String, countdownMillis: Long) {
        beOutStatuses[trackerId] = JsonObject().apply {
            addProperty("status", status); addProperty("updatedAt", iso(Date())); addProperty("countdownDuration", countdownMillis)
        }
    }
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

/** A region's app config (RegionConfigRest) with its optional sections left out. */
private fun regionJson(id: String, timeZone: String) = mapOf(
    "id" to id, "displayName" to "Region ${id.uppercase()}", "description" to null, "paymentSettings" to null, "timeZone" to timeZone,
    "mainImage" to null, "userSettings" to null, "travelAuthorizationSettings" to null, "marketingSettings" to null,
    "legalSettings" to null, "companionsSettings" to null,
)

private fun tariffJson(communityId: String) = mapOf("id" to "$communityId-standard", "name" to "Standard ${communityId.uppercase()}", "passMetas" to emptyList<Any>())

/** Customer care, journey history, transactions, communities, tariffs, regions, user, payments, companions, be-out and tokens of the SDK's user. */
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
    tracking.communityExtents.keys.forEach { state.regions.putIfAbsent(it, "Europe/Vienna") }
    route("GET", "${base}v2/regions/app") { call ->
        authed(call) { json(state.regions.toSortedMap().map { (id, zone) -> regionJson(id, zone) }) }
    }
    route("GET", "${base}v2/regions/([^/]+)/app") { call ->
        authed(call) { state.regions[call.params[0]]?.let { json(regionJson(call.params[0], it)) } ?: error(404, "REGION_NOT_FOUND") }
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

    fun profilesOf(userId: String) = state.paymentProfiles.getOrPut(userId) { java.util.Collections.synchronizedList(mutableListOf()) }
    fun methodsOf(profileId: String) = state.paymentMethods.getOrPut(profileId) { java.util.Collections.synchronizedList(mutableListOf()) }
    fun profile(userId: String, id: String) = profilesOf(userId).firstOrNull { it["id"].asString == id }
    /** A profile as it is read: its billing account's owner holds the profile's payment methods, in their order. */
    fun shown(profile: JsonObject) = profile.deepCopy().apply {
        getAsJsonObject("billingAccount").add("ownerInfo", JsonObject().apply { add("paymentMethods", gson.toJsonTree(methodsOf(profile["id"].asString).toList())) })
    }
    fun createProfile(userId: String, name: String, tags: List<String>): Reply {
        if (profilesOf(userId).any { it["name"].asString == name }) return error(409, "PAYMENT_PROFILE_EXISTS")
        val id = java.util.UUID.randomUUID().toString()
        val profile = gson.toJsonTree(mapOf(
            "id" to id, "name" to name, "tags" to tags,
            "billingAccount" to mapOf("ownerInfo" to null, "insolvent" to false, "name" to name, "tags" to tags),
        )).asJsonObject
        profilesOf(userId) += profile
        state.activeProfiles.putIfAbsent(userId, id)
        return json(profile)
    }
    route("POST", "${base}v1/users/me/paymentProfiles") { call ->
        authed(call) { userId ->
            val fields = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject
            createProfile(userId, fields["name"]?.asString ?: "default", emptyList())
        }
    }
    route("POST", "${base}v2/users/me/paymentProfiles") { call ->
        authed(call) { userId ->
            val body = JsonParser.parseString(call.body).asJsonObject
            createProfile(userId, body["name"].asString, body["tags"].asJsonArray.map { it.asString })
        }
    }
    route("GET", "${base}v1/users/me/paymentProfiles") { call -> authed(call) { userId -> json(profilesOf(userId).map(::shown)) } }
    route("GET", "${base}v1/users/me/paymentProfile") { call ->
        authed(call) { userId -> state.activeProfiles[userId]?.let { profile(userId, it) }?.let { json(shown(it)) } ?: error(404, "PAYMENT_PROFILE_NOT_FOUND", 50462720) }
    }
    route("GET", "${base}v1/users/me/paymentProfiles/active") { call ->
        authed(call) { userId -> state.activeProfiles[userId]?.let { profile(userId, it) }?.let { json(shown(it)) } ?: Reply(204) }
    }
    route("PUT", "${base}v1/users/me/paymentProfiles/([^/]+)/active") { call ->
        authed(call) { userId ->
            val profile = profile(userId, call.params[0]) ?: return@authed error(404, "PAYMENT_PROFILE_NOT_FOUND", 50462720)
            state.activeProfiles[userId] = call.params[0]
            json(profile)
        }
    }
    route("POST", "${base}v1/users/me/paymentProfiles/([^/]+)/paymentMethods") { call ->
        authed(call) { userId ->
            profile(userId, call.params[0]) ?: return@authed error(404, "PAYMENT_PROFILE_NOT_FOUND", 50462720)
            val method = JsonParser.parseString(call.body).asJsonObject
            method.addProperty("id", java.util.UUID.randomUUID().toString())
            method.addProperty("displayName", method.remove("alias").asString)
            method.addProperty("createdAt", System.currentTimeMillis())
            method.addProperty("status", "authorized")
            methodsOf(call.params[0]) += method
            json(method)
        }
    }
    route("PUT", "${base}v1/users/me/paymentProfiles/([^/]+)/paymentProcessingConfig") { call ->
        authed(call) { userId ->
            profile(userId, call.params[0]) ?: return@authed error(404, "PAYMENT_PROFILE_NOT_FOUND", 50462720)
            val methods = methodsOf(call.params[0])
            val ordering = JsonParser.parseString(call.body).asJsonObject["ordering"].asJsonArray.map { it.asString }
            if (ordering.any { id -> methods.none { it["id"].asString == id } }) return@authed error(422, "PAYMENT_METHOD_NOT_FOUND", 50561031)
            synchronized(methods) { methods.sortBy { m -> ordering.indexOf(m["id"].asString).let { if (it < 0) Int.MAX_VALUE else it } } }
            json(methods.map { it["id"].asString })
        }
    }
    route("DELETE", "${base}v1/users/me/paymentProfiles/([^/]+)/paymentMethods/([^/]+)") { call ->
        authed(call) { userId ->
            profile(userId, call.params[0]) ?: return@authed error(404, "PAYMENT_PROFILE_NOT_FOUND", 50462720)
            if (tracking.activeTrackerOf(userId) != null) return@authed error(422, "USER_HAS_ACTIVE_TRACKER", 67371521)
            if (methodsOf(call.params[0]).removeIf { it["id"].asString == call.params[1] }) Reply(204) else error(404, "PAYMENT_METHOD_NOT_FOUND", 50397184)
        }
    }

    fun companionsOf(userId: String) = state.companions.getOrPut(userId) { java.util.Collections.synchronizedList(mutableListOf()) }
    fun companion(userId: String, id: String) = companionsOf(userId).firstOrNull { it["id"].asString == id }
    /** Fills a companion from a create or update body: a human is shown by its names, a dog or bike by the name given. */
    fun JsonObject.fill(body: JsonObject): JsonObject? {
        val type = body["type"]?.asString ?: return null
        addProperty("type", type)
        if (type == "human") {
            listOf("firstName", "lastName", "dateOfBirth").forEach { add(it, body[it] ?: com.google.gson.JsonNull.INSTANCE) }
            addProperty("displayName", "${body["firstName"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()} ${body["lastName"]?.takeIf { !it.isJsonNull }?.asString.orEmpty()}".trim())
        } else {
            addProperty("displayName", body["displayName"]?.asString)
        }
        return takeIf { !this["displayName"].isJsonNull && this["displayName"].asString.isNotBlank() }
    }
    route("POST", "${base}v1/users/me/companions") { call ->
        authed(call) { userId ->
            val companion = JsonObject().apply { addProperty("id", java.util.UUID.randomUUID().toString()); add("passes", com.google.gson.JsonArray()) }
                .fill(JsonParser.parseString(call.body).asJsonObject) ?: return@authed error(400, "COMPANION_NAME_MISSING")
            companionsOf(userId) += companion
            json(companion)
        }
    }
    route("GET", "${base}v1/users/me/companions") { call -> authed(call) { userId -> json(companionsOf(userId).toList()) } }
    route("GET", "${base}v1/users/me/companions/([^/]+)") { call ->
        authed(call) { userId -> companion(userId, call.params[0])?.let { json(it) } ?: error(404, "COMPANION_NOT_FOUND") }
    }
    route("PUT", "${base}v1/users/me/companions/([^/]+)") { call ->
        authed(call) { userId ->
            val stored = companion(userId, call.params[0]) ?: return@authed error(404, "COMPANION_NOT_FOUND")
            val updated = stored.deepCopy().fill(JsonParser.parseString(call.body).asJsonObject) ?: return@authed error(400, "COMPANION_NAME_MISSING")
            synchronized(stored) { updated.entrySet().forEach { (k, v) -> stored.add(k, v) } }
            json(stored)
        }
    }
    route("DELETE", "${base}v1/users/me/companions/([^/]+)") { call ->
        authed(call) { userId -> if (companionsOf(userId).removeIf { it["id"].asString == call.params[0] }) Reply(204) else error(404, "COMPANION_NOT_FOUND") }
    }
    route("POST", "${base}v1/users/me/companions/([^/]+)/passes") { call ->
        authed(call) { userId ->
            val passes = companion(userId, call.params[0])?.getAsJsonArray("passes") ?: return@authed error(404, "COMPANION_NOT_FOUND")
            val pass = JsonParser.parseString(call.body).asJsonObject
            val tariff = pass["tariffId"]?.takeIf { !it.isJsonNull }?.asString
            if (tariff != null && communities().none { "$it-standard" == tariff }) return@authed error(404, "TARIFF_NOT_FOUND")
            pass.addProperty("id", java.util.UUID.randomUUID().toString())
            pass.addProperty("createdAt", System.currentTimeMillis())
            synchronized(passes) { passes.add(pass) }
            json(pass)
        }
    }
    route("GET", "${base}v1/users/me/companions/([^/]+)/passes") { call ->
        authed(call) { userId -> companion(userId, call.params[0])?.let { json(it["passes"]) } ?: error(404, "COMPANION_NOT_FOUND") }
    }
    route("GET", "${base}v1/users/me/companions/([^/]+)/passes/([^/]+)") { call ->
        authed(call) { userId ->
            companion(userId, call.params[0])?.getAsJsonArray("passes")?.firstOrNull { it.asJsonObject["id"].asString == call.params[1] }
                ?.let { json(it) } ?: error(404, "PASS_NOT_FOUND")
        }
    }
    route("DELETE", "${base}v1/users/me/companions/([^/]+)/passes/([^/]+)") { call ->
        authed(call) { userId ->
            val passes = companion(userId, call.params[0])?.getAsJsonArray("passes") ?: return@authed error(404, "COMPANION_NOT_FOUND")
            if (synchronized(passes) { passes.removeAll { it.asJsonObject["id"].asString == call.params[1] } }) Reply(204) else error(404, "PASS_NOT_FOUND")
        }
    }

    /** The be-out status of one of the user's trackers: "in" since its check-in until the backend has seen it leave. */
    route("GET", "${base}v2/trackers/([^/]+)/beOutStatus") { call ->
        authed(call) { userId ->
            val tracker = tracking.trackers[call.params[0]]?.takeIf { it.userId == userId } ?: return@authed error(404, "TRACKER_NOT_FOUND")
            val status = state.beOutStatuses[tracker.id]?.deepCopy() ?: JsonObject().apply {
                addProperty("status", "in"); addProperty("updatedAt", iso(tracker.checkedInAt)); addProperty("countdownDuration", 0)
            }
            status.addProperty("trackerId", tracker.id)
            status.addProperty("userId", userId)
            json(status)
        }
    }

    /** The token service (OpenID Connect): an app access token is exchanged for tokens of the same user; refresh tokens are single-use. */
    route("POST", "/sts/oauth2/token") { call ->
        val form = formOf(call)
        // The password grant reads an app access token from the password field and ignores any
        // username, unlike the standard OAuth 2.0 password grant, which takes the user's own
        // credentials.
        val userId = when (form["grant_type"]) {
            "password" -> form["password"]?.takeIf { backend.app.live(it) }?.let { backend.app.accessTokens[it] }
            "refresh_token" -> form["refresh_token"]?.takeIf { backend.app.live(it) }?.let { backend.app.refreshTokens.remove(it) }
            else -> null
        } ?: return@route json(mapOf("error" to "invalid_grant", "error_description" to "token not valid", "error_hint" to null), 400)
        json(backend.app.issueTokens(userId) + mapOf("scope" to (form["scope"] ?: "offline_access"), "token_type" to "Bearer"))
    }
    route("POST", "/sts/oauth2/revoke") { call ->
        backend.app.refreshTokens.remove(formOf(call)["token"])
        // Only a refresh token is dropped here, and the reply is 200 whether or not the token was
        // known. An access token sent to this route is not removed, whereas the OAuth token
        // revocation standard expects servers to support revoking access tokens as well.
        Reply(200, "{}")
    }
}
