/*
 * Matches rows by id and compares contents by equality; a change of swapDirections yields a true
 * payload that makes the adapter flip the title instead of rebinding the row.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel

class SearchHistoryDiffCallback : DiffUtil.ItemCallback<SearchHistoryDisplayModel>() {
	override fun areContentsTheSame(oldItem: SearchHistoryDisplayModel, newItem: SearchHistoryDisplayModel): Boolean {
		return oldItem == newItem
	}

	override fun areItemsTheSame(oldItem: SearchHistoryDisplayModel, newItem: SearchHistoryDisplayModel): Boolean {
		return oldItem.id == newItem.id
	}

	/**
	 * Other changes take the default payload, which leads to a full rebind.
	 */
	override fun getChangePayload(oldItem: SearchHistoryDisplayModel, newItem: SearchHistoryDisplayModel): Any? {
		return when {
			oldItem.swapDirections != newItem.swapDirections -> true
			else -> super.getChangePayload(oldItem, newItem)
		}
	}
}
