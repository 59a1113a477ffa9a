/*
 * Tells DiffUtil that two marketing pushes are the same entry when their ids match, and that the
 * entry is unchanged when the whole models are equal.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel

class MarketingPushDiffCallback : DiffUtil.ItemCallback<MarketingPushDisplayModel>() {
    override fun areItemsTheSame(
        oldItem: MarketingPushDisplayModel,
        newItem: MarketingPushDisplayModel
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: MarketingPushDisplayModel,
        newItem: MarketingPushDisplayModel
    ): Boolean {
        return oldItem == newItem
    }
}
