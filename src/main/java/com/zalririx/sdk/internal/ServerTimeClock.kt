/*
 * Estimates server time by anchoring one server timestamp to the device's elapsed realtime and
 * adding the time elapsed since then. setTimeFromServerAsync asks the info endpoint in the
 * background, and the syncInProgress flag keeps a second request from starting while one is
 * pending. On success the time is stored through setServerTime. On failure the flag is cleared and
 * the error is logged. Every field is guarded by lock, and until a sync succeeds now() falls back
 * to the device wall clock and marks the sample as CLIENT.
 */
package com.zalririx.sdk.internal

import result.ApiResult as ApiResult2
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.json.InfoRest

internal class ServerTimeClock(
    private val infoHttpAdapter: InfoHttpAdapter,
    private val bridge: ApiBridge
) : ServerClock {

    /** The time in the server when the clock was set. */
    private var serverTime: Instant? = null

    /** The elapsed realtime recorded when the clock was set. */
    private var elapsedRealtimeAtSync: Duration? = null

    /** Whether the app is currently trying to synchronize with the server once. */
    private var syncInProgress = false

    /** Difference between the device and the server's clock at the first synchronization. */
    private var deviceOffset: Duration? = null

    /** The server's time less the device's at the first synchronization; null before it. */
    val offset: Duration? get() = synchronized(lock) { deviceOffset }

    /** Lock which synchronizes any operations accessing any synchronization-related fields. */
    private val lock = Any()

    init {
        SdkLog.debug("ld", "init hashCode=${hashCode()}")
    }

    override fun setTimeFromServerAsync() {
        synchronized(lock) {
            if (!syncInProgress) {
                syncInProgress = true
                val onError: (Exception) -> Unit = { ex -> onSetTimeFailed(ex) }
                // The callback runs on whatever thread the bridge uses, which is why
                // onInfoResponse takes the lock again.
                bridge.runInBackground(GetInfoFunction(infoHttpAdapter)) { resp -> onInfoResponse(onError, resp) }
            }
        }
    }

    /**
     * A failure value is assumed to be a Throwable, and it is wrapped in ErrorResponseImpl so the
     * failure branch can turn it into a public exception.
     */
    private fun onInfoResponse(onError: (Exception) -> Unit, resp: ApiResult2<*, *>) {
        // wrap a thrown failure into an error response before mapping it
        val mapped = when (resp) {
            is ApiResult2.Success<*> -> ApiResult2.Success(resp.value)
            is ApiResult2.Failure<*> -> ApiResult2.Failure(ErrorResponseImpl(resp.value as Throwable))
        }
        val result = mapped
        if (result.isSuccess()) {
            val response = (result as ApiResult2.Success<*>).value as InfoRest
            synchronized(lock) {
                SdkLog.debug("ld", "setTimeFromServerAsync getInfo success!")
                syncInProgress = false
                // setServerTime takes the same lock again, which works because JVM monitors are
                // reentrant.
                setServerTime(response.time)
            }
        }
        if (result.isFailure()) {
            // The error callback clears syncInProgress, so a later call can retry.
            onError(((result as ApiResult2.Failure<*>).value as ErrorResponseInternal).toPublicException())
        }
    }

    private fun onSetTimeFailed(ex: Exception) {
        synchronized(lock) {
            syncInProgress = false
        }
        SdkLog.e("ld", "setTimeFromServerAsync getInfo call couldn't be performed", ex)
    }

    override fun isSynced(): Boolean {
        synchronized(lock) {
            return elapsedRealtimeAtSync != null && serverTime != null
        }
    }

    override fun now(elapsedRealtimeMs: Duration): ServerClockSample {
        synchronized(lock) {
            return if (isSynced()) {
                // For example, if the sync happened at elapsed 10 000 ms and the current elapsed
                // time is 12 500 ms, the result is the stored server time plus 2 500 ms.
                val timeOffsetFromSync = elapsedRealtimeMs.subtract(elapsedRealtimeAtSync!!)
                ServerClockSample(ServerClockTimeSource.CLIENT_SERVER, serverTime!!.add(timeOffsetFromSync))
            } else {
                SdkLog.w("ld", "The server timestamp hasn't been initialized")
                ServerClockSample(ServerClockTimeSource.CLIENT, Instant.ofEpochMilli(System.currentTimeMillis()))
            }
        }
    }

    override fun setServerTime(time: Instant) {
        synchronized(lock) {
            serverTime = time
            elapsedRealtimeAtSync = Duration.elapsedRealtime()
            // Only the first sync sets the offset, and later syncs move the anchor but leave the
            // offset unchanged.
            if (deviceOffset == null) {
                deviceOffset = Duration.between(Instant.now(), time)
            }
        }
    }

    override fun currentTime() = now(Duration.elapsedRealtime())

    /**
     * Returns true when the clock is unsynced. Otherwise it returns true only if the given time
     * lies more than ServerClock.maxDeviation away from the current server estimate, in either
     * direction.
     */
    override fun isBeforeServerTime(timeToCompare: Instant): Boolean {
        val dateSample = currentTime()
        return when (dateSample.source) {
            ServerClockTimeSource.CLIENT_SERVER -> timeToCompare.durationTo(dateSample.time).abs() > ServerClock.maxDeviation
            else -> true
        }
    }
}
