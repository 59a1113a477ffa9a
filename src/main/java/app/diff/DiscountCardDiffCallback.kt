package app.diff

import androidx.recyclerview.widget.DiffUtil
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel

/** One card is the same card when its KKMS id and order part id are. */
class DiscountCardDiffCallback : DiffUtil.ItemCallback<DiscountCardDisplayModel>() {
    override fun areItemsTheSame(oldItem: DiscountCardDisplayModel, newItem: DiscountCardDisplayModel) =
        oldItem.kkmsCardId == newItem.kkmsCardId && oldItem.orderPartId == newItem.orderPartId

    override fun areContentsTheSame(oldItem: DiscountCardDisplayModel, newItem: DiscountCardDisplayModel) = oldItem == newItem
}
