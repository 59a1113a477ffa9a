package backend.app

import backend.Reply
import backend.StubBackend
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.ZoneId

/** The backend's debug settings, which the developer settings set: the server clock override. */
class DebugState {
    /** The time the clock was set to, null while the server runs on the machine's clock. */
    var clockOverride: LocalDateTime? = null
}

/** The developer settings' endpoints: PUT sets the server's clock to distDatetime (it stands there, as the app's clock does), DELETE ends the override. */
fun StubBackend.installDebugRoutes(state: AppBackendState) {
    val machineClock = state.now
    route("PUT", "/api/debug/v1/debugSettings") { call ->
        val time = LocalDateTime.parse(gson.fromJson(call.body, JsonObject::class.java)["distDatetime"].asString)
        val millis = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        state.now = { millis }
        state.debug.clockOverride = time
        Reply(204)
    }
    route("DELETE", "/api/debug/v1/debugSettings") {
        state.now = machineClock
        state.debug.clockOverride = null
        Reply(204)
    }
}
