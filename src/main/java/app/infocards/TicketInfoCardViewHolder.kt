/*
 * Declares the RecyclerView holder contract for ticket info cards, whose bind receives both the
 * card model and the activity.
 */
package app.infocards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

abstract class TicketInfoCardViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity)
}
