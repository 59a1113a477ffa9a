/*
 * Serves the SDK's tracking calls from one SdkBackendState per StubBackend, created on first use
 * of the sdk property, which reads the station file when it is constructed. The user routes go
 * through authed, which maps the token header to an app user and answers 401 when none matches.
 * Posting a tracker also starts a journey in the app backend's check-in state. Event batches, late
 * batches and user check-out events then append to that tracker, which must belong to the caller;
 * event batches also need its tracking token. A batch holding a checkout event, or a user
 * check-out, closes the tracker once. The fare is 1.5 plus 0.2 per kilometre from the check-in
 * station to the station nearest the last reported position, rounded to cents.
 */
package backend.sdk

import backend.Call
import backend.Reply
import backend.StubBackend
import backend.app.AppBackendState
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Stand-in for the journey-tracking SDK's backend (its API under `<base>api/smartjourney/`), which
 * can't be had here: stations come from a data file of stations with coordinates (stubs/data/sdk),
 * trackers and the events the SDK sends are kept in memory. Users are the app backend's: the SDK
 * sends the app's access token in the `accesstoken` header.
 */
class SdkBackendState(private val app: AppBackendState) {
    data class Station(val id: String, val name: String, val lon: Double, val lat: Double, val communities: List<String>, val major: Int?, val minor: Int?)

    data class Tracker(
        val id: String,
        val userId: String,
        val communityId: String,
        val checkInStationId: String,
        val checkInStationName: String,
        val trackingToken: String,
        val checkedInAt: Date,
        val travellers: List<Map<String, Any?>>,
        val beOutEnabled: Boolean,
        val externalData: Map<String, String>?,
        var checkedOutAt: Date? = null,
        val events: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf()),
        val lateEvents: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf()),
    )

    /** Distance within which a station counts as nearby, in metres. */
    var nearbyRadiusMeters = 1000.0

    val stations = mutableListOf<Station>()
    val beaconUuids = mutableListOf<String>()
    /** Community id → its extent, a closed ring of [lon, lat] points. */
    val communityExtents = mutableMapOf<String, List<List<Double>>>()
    val trackers = ConcurrentHashMap<String, Tracker>()
    val telemetry: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    /** Users with unsettled transactions: their check-in is refused as insolvent. */
    val insolventUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** What the info endpoint reports about this client: LATEST, OLD or UNSUPPORTED. */
    var clientCompatibility = "LATEST"

    init {
        load(File(System.getProperty("ts.stub.data", "stubs/data"), "sdk/stations.json"))
    }

    fun load(file: File) {
        if (!file.exists()) return
        val root = JsonParser.parseString(file.readText()).asJsonObject
        root.getAsJsonArray("beaconUuids")?.forEach { beaconUuids += it.asString }
        root.getAsJsonArray("communities")?.forEach { c ->
            val o = c.asJsonObject
            communityExtents[o["id"].asString] = o.getAsJsonArray("extent").map { p -> p.asJsonArray.map { it.asDouble } }
        }
        root.getAsJsonArray("stations")?.forEach { s ->
            val o = s.asJsonObject
            val beacon = o.getAsJsonObject("beacon")
            stations += Station(
                o["id"].asString, o["name"].asString, o["lon"].asDouble, o["lat"].asDouble,
                o.getAsJsonArray("communities").map { it.asString },
                beacon?.get("major")?.asInt, beacon?.get("minor")?.asInt,
            )
        }
    }

    /** The app user whose token the SDK sends, or null. */
    fun userIdOf(call: Call): String? =
        (call.header("accesstoken") ?: call.header("Authorization")?.removePrefix("Bearer "))?.let { app.accessTokens[it] }

    fun nearby(lon: Double, lat: Double): List<Station> =
        stations.map { it to distanceMeters(lon, lat, it.lon, it.lat) }
            .filter { it.second <= nearbyRadiusMeters }
            .sortedBy { it.second }
            .map { it.first }

    fun activeTrackerOf(userId: String): Tracker? = trackers.values.firstOrNull { it.userId == userId && it.checkedOutAt == null }

    /** Creates the tracker and opens its journey among the user's check-in journeys in the app backend. */
    fun checkIn(tracker: Tracker) {
        trackers[tracker.id] = tracker
        app.checkIn.startJourney(tracker.userId, tracker.id, tracker.checkInStationName, LocalDateTime.now())
    }

    /** Ends the tracker and its journey, at the station nearest its last position, priced by the distance from the check-in station. */
    fun checkOut(tracker: Tracker) {
        if (tracker.checkedOutAt != null) return
        tracker.checkedOutAt = Date()
        val from = stations.first { it.id == tracker.checkInStationId }
        val last = tracker.events.toList().mapNotNull { it.getAsJsonObject("position")?.getAsJsonArray("coordinates") }.lastOrNull()
        val to = last?.let { p -> stations.minByOrNull { distanceMeters(p[0].asDouble, p[1].asDouble, it.lon, it.lat) } } ?: from
        val km = distanceMeters(from.lon, from.lat, to.lon, to.lat) / 1000
        app.checkIn.endJourney(tracker.id, to.name, LocalDateTime.now(), Math.round((BASE_FARE + FARE_PER_KM * km) * 100) / 100.0)
    }

    companion object {
        /** The backend's error code for a user who may not check in until their transactions are settled. */
        const val INSOLVENT = 67207172
        const val BASE_FARE = 1.5
        const val FARE_PER_KM = 0.2

        /** Equirectangular approximation; good enough at station distances. */
        fun distanceMeters(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
            val x = Math.toRadians(lon2 - lon1) * cos(Math.toRadians((lat1 + lat2) / 2))
            val y = Math.toRadians(lat2 - lat1)
            return sqrt(x * x + y * y) * 6_371_000.0
        }
    }
}

/** Nulls are written: the SDK's models require their nullable fields to be present. */
private val gson = GsonBuilder().serializeNulls().create()

private fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value))

/** An error as the SDK reads it (ErrorResponse): HTTP status, a numeric code, the message and its data. */
private fun error(status: Int, message: String, code: Int = status, data: Any? = null) =
    Reply(status, gson.toJson(mapOf("status" to status, "code" to code, "message" to message, "data" to data)))

private fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

private fun SdkBackendState.Station.toJson() = mapOf(
    "id" to id,
    "name" to name,
    "location" to mapOf("type" to "Point", "coordinates" to listOf(lon, lat)),
    "communities" to communities,
)

/** A tracker as the SDK reads it (TrackerDataRest), with one travel authorisation for its travellers. */
private fun SdkBackendState.Tracker.toJson(owned: Boolean): Map<String, Any?> {
    val validUntil = Date(checkedInAt.time + 24 * 3600 * 1000L)
    return mapOf(
        "id" to id,
        "communityId" to communityId,
        "checkedInAt" to iso(checkedInAt),
        "checkedOutAt" to checkedOutAt?.let { iso(it) },
        "checkInStationId" to checkInStationId,
        "checkInStationName" to checkInStationName,
        "travelAuthorisationsAndTravellers" to listOf(
            mapOf(
                "travelAuthorisation" to mapOf(
                    "type" to "travelAuthorisation",
                    "additionalInfo" to mapOf("type" to "stringCode", "shortCode" to id.take(8).uppercase()),
                    "metadata" to mapOf(
                        "checkinStationId" to checkInStationId,
                        "checkinStationName" to checkInStationName,
                        "communityId" to communityId,
                        "description" to "Journey from $checkInStationName",
                        "language" to "de",
                        "travelAuthorisationExternalId" to null,
                        "validFrom" to iso(checkedInAt),
                        "validUntil" to iso(validUntil),
                        "validityDescription" to "Valid while checked in",
                        "validityDetails" to "Tracker $id",
                    ),
                    "travelToken" to mapOf("tokenType" to "stringCode", "data" to id),
                ),
                "travellers" to travellers,
            ),
        ),
        "clientOptions" to emptyList<Any>(),
        "beaconScanning" to null,
        "owned" to owned,
        "externalData" to externalData,
    )
}

private val sdkStates = java.util.WeakHashMap<StubBackend, SdkBackendState>()

/** The SDK backend's state of this stand-in; tests may prepare it. */
val StubBackend.sdk: SdkBackendState get() = synchronized(sdkStates) { sdkStates.getOrPut(this) { SdkBackendState(app) } }

/** The SDK's tracking API: stations, trackers, events, tracking parameters, info and telemetry. */
fun StubBackend.installSdkRoutes() {
    val state = sdk
    val base = "/api/smartjourney/"

    fun authed(call: Call, block: (String) -> Reply): Reply = state.userIdOf(call)?.let(block) ?: error(401, "UNAUTHORIZED")

    route("GET", "${base}v3/stations/nearby") { call ->
        authed(call) {
            val lon = call.header("Longitude")?.toDoubleOrNull() ?: return@authed error(400, "MISSING_POSITION")
            val lat = call.header("Latitude")?.toDoubleOrNull() ?: return@authed error(400, "MISSING_POSITION")
            json(state.nearby(lon, lat).map { it.toJson() })
        }
    }
    route("GET", "${base}v3/stations/beacon") { call ->
        authed(call) {
            val uuid = call.header("uuid")
            val major = call.header("major")?.toIntOrNull()
            val minor = call.header("minor")?.toIntOrNull()
            json(
                state.stations.filter { uuid != null && state.beaconUuids.any { u -> u.equals(uuid, true) } && it.major == major && it.minor == minor }
                    .map { it.toJson() },
            )
        }
    }
    route("GET", "${base}v1/users/me/stationLookupConfiguration") { call ->
        authed(call) { json(mapOf("beaconUuids" to state.beaconUuids)) }
    }
    route("POST", "${base}v4/users/me/trackers") { call ->
        authed(call) { userId ->
            if (state.activeTrackerOf(userId) != null) return@authed error(409, "USER_HAS_ACTIVE_TRACKER")
            if (userId in state.insolventUsers) {
                return@authed error(402, "USER_INSOLVENT", SdkBackendState.INSOLVENT, mapOf("reason" to "unsettledTransactions"))
            }
            val body = JsonParser.parseString(call.body).asJsonObject
            val stationId = body["checkInStationId"].asString
            val station = state.stations.firstOrNull { it.id == stationId } ?: return@authed error(404, "STATION_NOT_FOUND")
            val communityId = body["communityId"].asString
            if (communityId !in station.communities) return@authed error(400, "STATION_NOT_IN_COMMUNITY")
            val user = mapOf(
                "type" to "user", "id" to userId, "passes" to emptyList<Any>(), "classLevel" to "2",
                "dateOfBirth" to null, "fareType" to "full", "fareTypeDisplayName" to "Full fare",
                "firstName" to null, "lastName" to null, "requiresAdditionalCheck" to false,
            )
            val tracker = SdkBackendState.Tracker(
                id = UUID.randomUUID().toString(),
                userId = userId,
                communityId = communityId,
                checkInStationId = station.id,
                checkInStationName = station.name,
                trackingToken = body["trackingToken"].asString,
                checkedInAt = Date(),
                travellers = listOf(user),
                beOutEnabled = body["beOutEnabled"]?.asBoolean ?: false,
                externalData = body["externalData"]?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.associate { it.key to it.value.asString },
            )
            state.checkIn(tracker)
            json(tracker.toJson(owned = true), 201)
        }
    }
    route("GET", "${base}v4/users/me/trackers/active") { call ->
        authed(call) { userId ->
            val tracker = state.activeTrackerOf(userId) ?: return@authed error(404, "NO_ACTIVE_TRACKER")
            json(tracker.toJson(owned = tracker.trackingToken == call.query("trackingToken")))
        }
    }
    fun events(call: Call, late: Boolean): Reply = authed(call) { userId ->
        val tracker = state.trackers[call.params[0]]?.takeIf { it.userId == userId } ?: return@authed error(404, "TRACKER_NOT_FOUND")
        if (tracker.trackingToken != call.query("trackingToken")) return@authed error(403, "TRACKED_ELSEWHERE")
        val batch = JsonParser.parseString(call.body).asJsonArray.map { it.asJsonObject }
        (if (late) tracker.lateEvents else tracker.events) += batch
        // A check-out event in the batch ends the journey.
        if (batch.any { it["type"]?.asString == "checkout" }) state.checkOut(tracker)
        Reply(204)
    }
    route("POST", "${base}v2/users/me/trackers/([^/]+)/eventBatches") { call -> events(call, late = false) }
    route("POST", "${base}v2/users/me/trackers/([^/]+)/lateEventBatches") { call -> events(call, late = true) }
    route("POST", "${base}v1/users/me/trackers/([^/]+)/userCheckoutEvents") { call ->
        authed(call) { userId ->
            val tracker = state.trackers[call.params[0]]?.takeIf { it.userId == userId } ?: return@authed error(404, "TRACKER_NOT_FOUND")
            tracker.events += JsonParser.parseString(call.body).asJsonObject
            state.checkOut(tracker)
            Reply(204)
        }
    }
    route("GET", "${base}v1/trackingParameters/([^/]+)") { call ->
        json(mapOf("hasExtent" to state.communityExtents.containsKey(call.params[0])))
    }
    route("HEAD", "${base}v1/trackingParameters/([^/]+)/extent") { call ->
        if (state.communityExtents.containsKey(call.params[0])) Reply(200) else error(404, "NO_EXTENT")
    }
    route("GET", "${base}v1/trackingParameters/([^/]+)/extent") { call ->
        val ring = state.communityExtents[call.params[0]] ?: return@route error(404, "NO_EXTENT")
        json(
            mapOf(
                "type" to "FeatureCollection",
                "features" to listOf(
                    mapOf("type" to "Feature", "properties" to emptyMap<String, Any>(), "geometry" to mapOf("type" to "Polygon", "coordinates" to listOf(ring))),
                ),
            ),
        )
    }
    route("GET", "${base}v1/info") { _ ->
        json(
            mapOf(
                "clientCompatibility" to state.clientCompatibility,
                "time" to System.currentTimeMillis(),
                "downloadPageUrl" to null, "gtcMetaUrl" to null, "ppMetaUrl" to null, "wrwMetaUrl" to null,
            ),
        )
    }
    route("POST", "${base}v1/mobileTelemetry/events") { call ->
        state.telemetry += JsonParser.parseString(call.body).asJsonObject
        Reply(204)
    }
}
