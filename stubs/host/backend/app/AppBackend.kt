package backend.app

import backend.Call
import backend.Reply
import backend.StubBackend
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The app backend's state in the stand-in: users, their tokens and sessions, the domain settings,
 * feature toggles, general infos and carts. Endpoints of each area read and change it.
 */
class AppBackendState {
    data class User(
        val id: String,
        val registered: Boolean,
        var email: String? = null,
        var showTermsAndConditions: Boolean = false,
        var showPersonalNewsletter: Boolean = false,
        var cartCount: Int = 0,
        var password: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var birthDate: String? = null,
        var activated: Boolean = true,
        var newsletter: Boolean = false,
    )

    val users = ConcurrentHashMap<String, User>()
    val accessTokens = ConcurrentHashMap<String, String>()
    val refreshTokens = ConcurrentHashMap<String, String>()
    val loginCodes = ConcurrentHashMap<String, String>()

    /** The stand-in's clock in milliseconds; tests move it on to let tokens expire. */
    var now: () -> Long = System::currentTimeMillis
    val expiries = ConcurrentHashMap<String, Long>()

    /** Account activations and e-mail changes waiting for their link, by the link's uuid. */
    val activations = ConcurrentHashMap<String, String>()
    val emailChanges = ConcurrentHashMap<String, Pair<String, String>>()

    /** The e-mails the stand-in "sent" instead of mailing them: (recipient, link), newest last. */
    val mails: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Stored data and background work: tickets, cards, passengers, recent searches (StorageBackend.kt). */
    val storage = StorageState()
    val tickets = TicketsState()
    val cards = CardsState()
    /** The server clock override of the developer settings (DebugBackend.kt). */
    val debug = DebugState()

    /** GET /api/domain/v2, as the backend configures the app. */
    var domain: MutableMap<String, Any?> = mutableMapOf(
        "personColors" to listOf(mapOf("color" to "#0B5CAD"), mapOf("color" to "#B3261E")),
        "maxInfoCards" to 5,
        "emailValidationRegex" to "^[^@\\s]+@[^@\\s]+$",
        "torreNorTimings" to null,
        "paymentDateDisplayDuration" to 7,
    )
    val featureToggles: MutableList<MutableMap<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())
    val generalInfos: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())
    /** The marketing offers POST /api/offer/v2/travelActions answers with (HomeBackend.kt). */
    val marketingOffers: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Directory of the per-language label files. */
    var labelsDir: File = File(System.getProperty("ts.stub.data", "stubs/data"), "labels")

    /** Subscriptions, payments and journeys of the check-in (CheckInBackend.kt). */
    val checkIn = CheckInState()

    fun newUser(registered: Boolean, email: String? = null): User {
        val id = (if (registered) "user-" else "anon-") + UUID.randomUUID()
        return User(id, registered, email).also { users[id] = it }
    }

    /** Issues fresh tokens for [userId] in the backend's token format. */
    fun issueTokens(userId: String): Map<String, Any> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        expiries[access] = now() + 300_000
        expiries[refresh] = now() + 1_800_000
        return mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 300, "refresh_expires_in" to 1800)
    }

    /** The user whose access token the call carries, or null. */
    fun userOf(call: Call): User? = call.header("Authorization")?.removePrefix("Bearer ")
        ?.takeIf { live(it) }?.let { accessTokens[it] }?.let { users[it] }

    /** A token is live until its expiry. */
    fun live(token: String): Boolean = (expiries[token] ?: 0) > now()

    /** Ends every session of [userId]. */
    fun endSessions(userId: String) {
        accessTokens.values.removeIf { it == userId }
        refreshTokens.values.removeIf { it == userId }
    }
}

internal val gson = Gson()

internal fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value))

internal fun unauthorized() = Reply(401, """{"errorCode":401,"message":"unauthorized"}""")

internal fun formOf(call: Call): Map<String, String> = call.body.split("&").filter { it.contains("=") }
    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

/** The endpoints the app's start calls: labels, domain settings, session and cart count. */
fun StubBackend.installStartRoutes(state: AppBackendState) {
    route("GET", "/api/locales/v1/resources\\.json") { call ->
        val file = File(state.labelsDir, "${call.query("lng")}.json")
        if (file.exists()) Reply(200, JsonParser.parseString(file.readText()).toString()) else json(mapOf("error" to "unknown language"), 404)
    }
    route("GET", "/api/domain/v1/anonymousToken") { json(state.issueTokens(state.newUser(registered = false).id)) }
    route("GET", "/api/domain/v2") { json(state.domain) }
    route("GET", "/api/domain/v2/generalInfo") { json(mapOf("infos" to state.generalInfos.toList())) }
    route("GET", "/api/domain/v2/featuresmobile") { json(mapOf("feature_toggles" to state.featureToggles.toList())) }
    route("POST", "/api/domain/v1/initUserData") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        json(
            mapOf(
                "userId" to user.id,
                "userData" to mapOf("email" to user.email),
                "showTermsAndConditions" to user.showTermsAndConditions,
                "showPersonalNewsletter" to user.showPersonalNewsletter,
            )
        )
    }
    route("HEAD", "/api/sessions/v1/state") { call -> if (state.userOf(call) != null) Reply(200) else unauthorized() }
    route("GET", "/api/order/v1/shoppingCart/count") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        json(mapOf("count" to user.cartCount))
    }
    route("POST", "/auth/realms/customer/protocol/openid-connect/token") { call ->
        val form = formOf(call)
        val userId = when (form["grant_type"]) {
            "authorization_code" -> form["code"]?.let { state.loginCodes.remove(it) }
            "refresh_token" -> form["refresh_token"]?.takeIf { state.live(it) }?.let { state.refreshTokens.remove(it) }
            else -> null
        } ?: return@route json(mapOf("error" to "invalid_grant"), 400)
        json(state.issueTokens(userId))
    }
    route("POST", "/auth/realms/customer/protocol/openid-connect/logout(-all)?") { call ->
        val refresh = JsonParser.parseString(call.body.ifEmpty { "{}" }).asJsonObject.get("refresh_token")?.asString
        val userId = refresh?.let { state.refreshTokens[it] } ?: return@route json(mapOf("error" to "invalid_grant"), 400)
        if (call.params.getOrNull(0).isNullOrEmpty()) {
            state.refreshTokens.remove(refresh)
            state.accessTokens.values.removeIf { it == userId }
        } else {
            state.endSessions(userId)
        }
        Reply(204)
    }
}
