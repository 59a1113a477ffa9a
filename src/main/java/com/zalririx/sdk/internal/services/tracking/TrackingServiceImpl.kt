package com.zalririx.sdk.internal.services.tracking

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.zalririx.sdk.SdkResources as R
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.CrashHandler
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.TrackingBinder
import com.zalririx.sdk.internal.WakeLockProvider
import com.zalririx.sdk.internal.SdkLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class TrackingServiceImpl : Service() {
    private val TAG = "TrackingServiceImpl"
    private val binder = TrackingBinder()
    private val notificationChannelId = "ZalririxID"

    private var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var context: Context

    // Separate scope for this service
    private var scope: CoroutineScope? = null

    private lateinit var sdk: ZalririxSdk

    override fun onBind(intent: Intent): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        SdkLog.debug(TAG, "onCreate() hashCode=${hashCode()}")
        binder.service = this
        context = applicationContext

        // The SDK instance is fetched only once per service object, even if onCreate runs again on
        // the same object.
        if (!::sdk.isInitialized) {
            sdk = ZalririxSdkFactory.createSdk(context, null)
        }

        // Initialize our own coroutine scope
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Register and capture our crash handler
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The crash handler wraps the previous default handler, and onDestroy restores that
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(context, defaultExceptionHandler))
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkLog.debug(TAG, "onDestroy() hashCode=${hashCode()}")

        // Cancelling the scope stops every coroutine started for this service. SupervisorJob means
        // one failed child does not cancel the others.
        scope?.cancel()

        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // This id must match the one passed to startForeground, or the tracking notification stays
        // visible.
        notificationManager.cancel(10101)

        // Set original ExceptionHandler back
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler)
        binder.service = null
    }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification comes from the intent extra first, then from an Application that
        // implements ServiceNotificationFactory, and only then from the built-in default. With
        // START_STICKY the intent can be null after a restart, so the fallbacks are used.
        val notification = intent?.getParcelableExtra("custom_notification") as Notification?
            ?: run {
                val serviceNotificationFactory = applicationContext as? ServiceNotificationFactory
                if (serviceNotificationFactory != null) {
                    serviceNotificationFactory.createServiceNotification()
                } else {
                    val iconRes = R.drawable.zalririx_sdk_ic_notification
                    val titleText = getString(R.string.zalririx_sdk_notification_title)
                    val detailText = getString(R.string.zalririx_sdk_notification_message)

                    val builder = NotificationCompat.Builder(this, notificationChannelId)
                        .setSmallIcon(iconRes)
                        .setContentTitle(titleText)
                        .setContentText(detailText)
                        .setOngoing(true)
                        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val name = applicationContext.getString(R.string.zalririx_sdk_notification_title)
                    val zalririxChannel = android.app.NotificationChannel(notificationChannelId, name, importance)

                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The channel must exist before a notification on it is posted. Creating it
                    // again with the same id does not reset the user's settings.
                    notificationManager.createNotificationChannel(zalririxChannel)
                    builder.build()
                }
            }

        SdkLog.debug(
            TAG,
            "onStartCommand() startId=$startId hashCode=${hashCode()}, hasPermissions=${
                LocationPermissionChecker(
                    this
                ).hasAllLocationPermissions()
            }"
        )
        startZalririxForegroundService(notification)

        // The tracking wake lock is released only after startForeground has been attempted.
        // Removing it from the map under the lock means it is released at most once.
        synchronized(WakeLockProvider) {
            val lock = WakeLockProvider.wakeLocks.remove("zalririx::tracking")
            lock?.release()
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun startZalririxForegroundService(
        notification: android.app.Notification,
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    10101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(10101, notification)
            }
        } catch (e: Exception) {
            // A failed startForeground is only logged. The service keeps running without
            // foreground status.
            SdkLog.error(TAG, "onStartCommand() startForeground() failed", e)
        }
    }
}
