/*
 * Builds the view for a favourite card that shows a ticket offer. It inflates the offer layout,
 * fills the price and reduction text from the offer that belongs to the card's current connection,
 * and binds that connection to the two connection views. The button label depends on
 * enableTwoClickBuy. The scroll and details overrides forward to the HomeViewModel when one was
 * given, and do nothing when it is null.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.OfferInfoCardBinding
import app.core.getAppLocale
import labels.Labels
import app.reductions.ReductionTextFormatter
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.features.home.HomeViewModel
import at.talrerix.ts.views.custom.TsTextView

internal class FavoriteOfferCard(
    private val labels2: Labels,
    private val viewModel: HomeViewModel?,
    private val mainActivity2: MainActivity,
    onDeviationButtonClicked: (InfoCardOffer) -> Unit
) : FavoriteInfoCardAdapter(labels2, mainActivity2, onDeviationButtonClicked) {
    override val cardTypeIconResId: Int
        get() = R.drawable.offer_info_card

    /**
     * Uses the first offer whose connectionId equals the current connection's id. If the card has
     * no current connection, a null entry or an offer without a connection id is matched instead.
     */
    private fun bindPriceAndReductions(binding: OfferInfoCardBinding, favoriteInfoCard: FavoriteInfoCard) {
        val offer = favoriteInfoCard.infoCardOffers
            ?.firstOrNull { it?.connectionId == favoriteInfoCard.currentConnection?.id }
        offer?.price?.apply {
            // Formats with the app locale and two decimals, so a total of 12.5 shows as "€ 12.50",
            // or "€ 12,50" in a comma-decimal locale.
            binding.tsTextViewPrice.text = String.format(
                getAppLocale(),
                "€ %.2f", this.total
            )
            binding.tsTextViewPrice.contentDescription = labels2.get(
                "homescreen.infocards.price.altText",
                String.format(getAppLocale(), "%.2f", this.total)
            )
        }
        // Reduction text is only written for a non-empty list. Otherwise the view keeps its layout
        // text, and the visibility rule below hides it.
        offer?.relevantReductions?.takeIf { it.isNotEmpty() }?.let {
            binding.tsTextViewReduction.text = ReductionTextFormatter.format(it, labels2)
        }
        // Visibility is set after the texts so that a missing price or empty reductions collapse
        // their views with GONE.
        binding.tsTextViewPrice.visibility = if(offer?.price?.total != null) View.VISIBLE else View.GONE
        binding.tsTextViewReduction.visibility = if(offer?.relevantReductions?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * Inflates a new binding on every call and does not use position. When currentConnection is
     * null, the connection views keep their layout defaults.
     */
    override fun createCardView(context: Context, position: Int, favoriteInfoCard: FavoriteInfoCard): View {
        val binding = OfferInfoCardBinding.inflate(LayoutInflater.from(context))
        bindPriceAndReductions(binding, favoriteInfoCard)
        favoriteInfoCard.currentConnection?.let { connection ->
            binding.connectionView.bind(connection)
            binding.connectionInfoView.bind(connection, mainActivity2)
        }
        return binding.root
    }

    override fun findPriceView(itemView: View): TsTextView = itemView.findViewById(R.id.priceTextView)

    override fun getTicketButtonText(favoriteInfoCard: FavoriteInfoCard): String {
        // Only an explicit false selects the "showOffer" label. Both true and null give
        // "chooseOffer", and either label gets a trailing " ›".
        return if (favoriteInfoCard.enableTwoClickBuy == false) {
            "${labels2.get("infoCards.cardRTA.buttons.showOffer")} ›"
        } else {
            "${labels2.get("infoCards.cardRTA.buttons.chooseOffer")} ›"
        }
    }

    /**
     * The elvis to Unit makes the call a no-op when no view model was passed.
     */
    override fun loadEarlier(favoriteInfoCard: FavoriteInfoCard) = viewModel?.scrollFavorite(
        scrollDirection = FavoriteScrollDirection.BEFORE,
        currentCard = favoriteInfoCard
    ) ?: Unit

    override fun loadLater(favoriteInfoCard: FavoriteInfoCard) = viewModel?.scrollFavorite(
        scrollDirection = FavoriteScrollDirection.AFTER,
        currentCard = favoriteInfoCard
    ) ?: Unit

    /**
     * Details on this card removes the favourite through the view model.
     */
    override fun onDetailsClicked(favoriteInfoCard: FavoriteInfoCard) = viewModel?.removeFavorite(favoriteInfoCard) ?: Unit
}
