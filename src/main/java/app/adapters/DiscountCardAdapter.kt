/*
 * Shows discount cards in a RecyclerView list whose updates are diffed by
 * DiscountCardDiffCallback. onCreateViewHolder inflates item_discount_card and wraps its binding
 * in a holder. onBindViewHolder hands the item and the card-click callback to the holder's bind,
 * which sets the colour, name, validity text, bonus button and logo. The inner holder also reads
 * the adapter's labels, bonusPortalAvailable and onBonusPortalClicked.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDiscountCardBinding
import androidx.core.content.ContextCompat
import app.diff.DiscountCardDiffCallback
import labels.Labels
import app.tickets.color
import app.tickets.logoId
import at.talrerix.ts.R
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel

/**
 * bonusPortalAvailable is a val, so whether the bonus button can appear is fixed for the adapter's
 * lifetime.
 */
class DiscountCardAdapter(
    private val labels: Labels,
    private val bonusPortalAvailable: Boolean,
    private val onCardClicked: (DiscountCardDisplayModel) -> Unit,
    private val onBonusPortalClicked: () -> Unit,
) : ListAdapter<DiscountCardDisplayModel, DiscountCardAdapter.DiscountCardViewHolder>(DiscountCardDiffCallback()) {

    override fun onBindViewHolder(holder: DiscountCardViewHolder, position: Int) {
        val card = getItem(position)

        holder.bind(card, onCardClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountCardViewHolder =
        DiscountCardViewHolder(
            binding = ItemDiscountCardBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_discount_card, parent, false)
            )
        )

    /**
     * Declared inner so bind can reach the adapter's labels, bonusPortalAvailable and
     * onBonusPortalClicked.
     */
    inner class DiscountCardViewHolder(private val binding: ItemDiscountCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: DiscountCardDisplayModel, onCardClicked: (DiscountCardDisplayModel) -> Unit): Unit = with(binding){
            this.cardView.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context,
                    card.color())
            )
            this.textName.apply {
                // A null display name shows as empty text, while screen readers get the raw name.
                text = card.getDisplayName(labels) ?: ""
                contentDescription = card.name
            }
            // Cleared when no formatted end date exists.
            this.textValidTo.text = card.formattedValidTo?.let {
                labels.get("settings.digitaldc.validTo", it)
            }
            // Only BMK cards get the button, and only while the portal is available. The else
            // branch must hide it, because a recycled holder may still show it from an earlier
            // card.
            if(card.ownerIdentification == OwnerIdentification.BMK && bonusPortalAvailable) {
                this.bonusPointsButton.isVisible = true
                this.bonusPointsButton.setOnClickListener {
                    onBonusPortalClicked()
                }
            }
            else {
                this.bonusPointsButton.isGone = true
            }
            // The listener captures this card, and each bind replaces it.
            this.layoutCard.setOnClickListener { onCardClicked(card) }
            // The logo is cleared when the card has no logo resource.
            card.logoId?.run { this@with.imageLogo.setImageResource(this) } ?: this.imageLogo.setImageDrawable(null)
        }
    }

    /**
     * Counts the list last applied by the differ.
     */
    override fun getItemCount(): Int = currentList.size
}
