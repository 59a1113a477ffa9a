/*
 * Shows one footer row for each entry of a submitted list of TicketCardType values. Each value's
 * ordinal becomes the view type, and that view type decides whether onCreateViewHolder builds a
 * load-more Button or a ProgressBar.
 */
package adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.R

/**
 * The row below a ticket list: a button that asks for more tickets, or a progress indicator while
 * they load.
 */
class ButtonAdapter(private val onClick: () -> Unit) :
    ListAdapter<TicketCardType, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<TicketCardType>() {
        /**
         * Enum values are compared by identity, so replacing a submitted BUTTON with PROGRESS
         * counts as one removal plus one insertion, not as an in-place change.
         */
        override fun areItemsTheSame(oldItem: TicketCardType, newItem: TicketCardType) = oldItem == newItem
        override fun areContentsTheSame(oldItem: TicketCardType, newItem: TicketCardType) = oldItem == newItem
    }) {

    override fun getItemViewType(position: Int): Int = getItem(position).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TicketCardType.BUTTON.ordinal) {
            Button(parent.context).apply {
                setText(R.string.load_more)
                setOnClickListener { onClick() }
            }
        } else {
            ProgressBar(parent.context)
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    // The rows carry no per-item data, so binding has nothing to do.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
