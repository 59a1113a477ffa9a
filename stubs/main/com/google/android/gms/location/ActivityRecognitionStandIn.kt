/*
 * Stand-in for Google Play services' activity recognition, whose service app is not on this host:
 * updates are accepted and nothing on the device detects activities, so none are sent; a result
 * put into an intent under EXTRA_RESULT is read back. Only the members the SDK calls.
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Serializable

object ActivityRecognition {
    @JvmStatic
    fun getClient(context: Context) = ActivityRecognitionClient()
}

class ActivityRecognitionClient {
    fun requestActivityUpdates(detectionIntervalMillis: Long, callbackIntent: PendingIntent): Task<Void?> = Tasks.forResult(null)

    fun removeActivityUpdates(callbackIntent: PendingIntent): Task<Void?> = Tasks.forResult(null)
}

class ActivityRecognitionResult(val probableActivities: List<DetectedActivity>, val time: Long) : Serializable {
    companion object {
        const val EXTRA_RESULT = "com.google.android.gms.location.ActivityRecognitionResult"

        @JvmStatic
        fun extractResult(intent: Intent): ActivityRecognitionResult? =
            @Suppress("DEPRECATION") (intent.getSerializableExtra(EXTRA_RESULT) as? ActivityRecognitionResult)
    }
}
