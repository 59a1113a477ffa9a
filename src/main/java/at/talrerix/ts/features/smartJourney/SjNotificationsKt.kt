/*
 * Posts the smart journey system notifications: tracking idle, out of community, checkout reminder
 * and power saving enabled. It can also cancel the tracking one. Each kind has its own fixed id,
 * so posting the same kind again replaces the earlier notification instead of stacking. All
 * posting goes through showNotification. It builds a maximum-priority alarm notification that
 * opens MainActivity, and on Android 13 and later it silently skips posting when the notification
 * permission is missing. formatDuration turns a duration into a zero-padded hours:minutes:seconds
 * text.
 */
package at.talrerix.ts.features.smartJourney

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.core.getAppLocale
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.features.smartJourney.model.SjWarning
import com.zalririx.sdk.api.domains.Duration
import labels.Labels

/**
 * These ids are distinct, which is what keeps one live notification per kind.
 */
private const val SJ_TRACKING_NOTIFICATION_ID = 111
private const val SJ_OUT_OF_COMMUNITY_NOTIFICATION_ID = 222
private const val SJ_CHECKOUT_REMINDER_NOTIFICATION_ID = 333
private const val SJ_POWER_SAVING_ENABLED_NOTIFICATION_ID = 444

/**
 * For example, 3,725,000 ms gives h = 1, m = 62 % 60 = 2 and s = 3725 % 60 = 5, so the result is
 * "01:02:05". Hours are not wrapped, so 100 hours prints as "100:…". A null duration gives the
 * placeholder.
 */
fun formatDuration(duration: Duration?): String {
    if (duration == null) return "--:--:--"
    val millis = duration.toMillis()
    val h = millis / (60 * 60 * 1000)
    val m = (millis / (60 * 1000)) % 60
    val s = (millis / 1000) % 60

    return String.format(getAppLocale(), "%02d:%02d:%02d", h, m, s)
}

fun showTrackingIdleWarning(context: Context, labels: Labels) {
    val warning = SjWarning.TRACKING_IDLE

    showNotification(
        context,
        notificationId = SJ_TRACKING_NOTIFICATION_ID,
        title = labels.getLabel(warning.titleShortLabelKey),
        message = labels.getLabel(warning.messageShortLabelKey),
    )
}

fun showOutOfCommunityWarning(context: Context, labels: Labels) {
    val warning = SjWarning.OUT_OF_COMMUNITY

    showNotification(
        context,
        notificationId = SJ_OUT_OF_COMMUNITY_NOTIFICATION_ID,
        title = labels.getLabel(warning.titleShortLabelKey),
        message = labels.getLabel(warning.messageShortLabelKey),
    )
}

fun showCheckoutReminder(context: Context, labels: Labels) {
    showNotification(
        context,
        notificationId = SJ_CHECKOUT_REMINDER_NOTIFICATION_ID,
        title = labels.getLabel("sj.checkout.reminder.notification.title"),
        message = labels.getLabel("sj.checkout.reminder.notification.text")
    )
}

/**
 * Removes only the notification posted by showTrackingIdleWarning, since it shares that id.
 */
fun cancelTrackingNotification(context: Context) {
    NotificationManagerCompat.from(context)
        .cancel(SJ_TRACKING_NOTIFICATION_ID)
}

fun showPowerSavingWarning(context: Context, labels: Labels) {
    val warning = SjWarning.POWER_SAVING_ENABLED

    showNotification(
        context,
        notificationId = SJ_POWER_SAVING_ENABLED_NOTIFICATION_ID,
        title = labels.getLabel(warning.titleShortLabelKey),
        message = labels.getLabel(warning.messageShortLabelKey),
    )
}

private fun showNotification(
    context: Context,
    notificationId: Int,
    title: String,
    message: String
) {
    val intent = Intent(context, MainActivity::class.java)
    // Every notification uses request code 0 with the same intent, so they share one
    // PendingIntent. FLAG_IMMUTABLE sets the mutability flag that Android 12 and later require.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )

    // On Android 8 and later, a channel with the id "SmartJourney" has to exist for the
    // notification to appear.
    val builder = NotificationCompat
        .Builder(context, "SmartJourney")
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(title)
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setCategory(Notification.CATEGORY_ALARM)

    // The check runs only on Android 13 and later, where POST_NOTIFICATIONS is a runtime
    // permission. Without it the call returns quietly and the caller gets no signal.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        return
    }

    // Calling notify with an id that is already showing updates that notification in place.
    NotificationManagerCompat.from(context)
        .notify(notificationId, builder.build())
}
