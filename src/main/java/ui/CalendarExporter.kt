package ui

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import app.core.toEpochMillis
import at.talrerix.ts.data.models.hafas.Connection
import labels.Labels

/** Hands a ticket's connection to the device's calendar as a new event. */
object CalendarExporter {
    fun export(labels: Labels, context: Context, connection: Connection, link: String) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI).apply {
            putExtra(CalendarContract.Events.TITLE, "${connection.from.name.orEmpty()} - ${connection.to.name.orEmpty()}")
            putExtra(CalendarContract.Events.DESCRIPTION, link)
            putExtra(CalendarContract.Events.EVENT_LOCATION, connection.from.name)
            connection.from.time?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.toEpochMillis()) }
            (connection.to.arrivalTime ?: connection.to.time)?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.toEpochMillis()) }
        }
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
        else android.widget.Toast.makeText(context, labels["general.error.text"], android.widget.Toast.LENGTH_SHORT).show()
    }
}
