/*
 * Abstract base for lists of favourite info cards. Subclasses supply the icon, the per-card
 * content view, the price view, the ticket text, earlier/later loading and the details action. A
 * full bind fills the header, replaces the content view and wires every button. A bind with
 * payloads, as sent by notifyAllChanged, only resets the earlier/later buttons. Card and ticket
 * taps open the ticket shop through the activity's nav controller, with a URL and an optional JSON
 * body chosen by isRta and isRtf.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.binding.ItemFavoriteInfoCardBinding
import app.core.GsonHolder
import app.formatting.ViaFormatter
import labels.Labels
import app.tickets.AccessibilityChecker
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.local.entities.isSameInfoCard
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.web.AddToShoppingCartWebData
import at.talrerix.ts.data.models.web.TimetableWebData
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.TsButton
import at.talrerix.ts.views.custom.TsTextView

abstract class FavoriteInfoCardAdapter(
    private val labels: Labels,
    private val mainActivity: MainActivity,
    private val onDeviationButtonClicked: (InfoCardOffer) -> Unit = {}, // no-op
) : BaseListAdapter<FavoriteInfoCard>(DIFF_CALLBACK) {

    var expandedPosition = 0

    override fun getLayoutId(itemType: Int): Int = R.layout.item_favorite_info_card

    // Bild-Ressource für das Symbol der Karte
    abstract val cardTypeIconResId: Int

    // Called on every full bind, and the returned view replaces whatever layoutContent held
    // before.
    abstract fun createCardView(context: Context, position: Int, favoriteInfoCard: FavoriteInfoCard): View

    // null, wenn es keinen View für den Preistext gibt
    abstract fun findPriceView(itemView: View): TsTextView?

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val favoriteInfoCard = getItem(position)
        // Binds to the already inflated item view, so the binding object is rebuilt on each call.
        val binding = ItemFavoriteInfoCardBinding.bind(holder.itemView)

        binding.imageCardType.setImageResource(cardTypeIconResId)
        binding.infoCardTitle.setFavoriteInfoCard(favoriteInfoCard).updateText()
        bindVias(binding, favoriteInfoCard)
        binding.passengersView.setPassengers(favoriteInfoCard.passengers)
        bindInfoButton(binding, favoriteInfoCard)

        binding.layoutContent.run {
            // Recycled holders still contain the previous card's view; without this, views would
            // pile up.
            removeAllViews()

            val view = createCardView(holder.itemView.context, position, favoriteInfoCard)
            // Null connections means the offer is still loading, so the content stays hidden until
            // then.
            view.isVisible = favoriteInfoCard.connections != null
            addView(view)
        }
        // A faulty card with null connections shows neither the content nor the spinner.
        binding.progressBarContent.isVisible = favoriteInfoCard.connections == null && !favoriteInfoCard.isFaulty

        // The price view is looked up for each button, so either click handler can swap its text
        // for the loading label.
        bindEarlierButton(binding, favoriteInfoCard, findPriceView(holder.itemView))
        bindLaterButton(binding, favoriteInfoCard, findPriceView(holder.itemView))
        bindTicketButton(binding, favoriteInfoCard)
        bindDeviationButton(binding, favoriteInfoCard)

        if (!AccessibilityChecker.isEnabled(holder.itemView.context)) { // Klick auf die ganze Karte nur ohne aktive Bedienungshilfen
            binding.layoutCard.setOnClickListener { onCardClick(favoriteInfoCard, holder, it) }
        }
    }

    // Non-empty payloads leave the content view and listeners untouched and only restore the
    // earlier/later buttons and their spinners. Empty payloads go to the superclass.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else {
            val favoriteInfoCard = getItem(position)
            val binding = ItemFavoriteInfoCardBinding.bind(holder.itemView)

            bindEarlierButton(binding, favoriteInfoCard, findPriceView(holder.itemView))
            bindLaterButton(binding, favoriteInfoCard, findPriceView(holder.itemView))
        }
    }

    abstract fun onDetailsClicked(favoriteInfoCard: FavoriteInfoCard)

    // A tap on the whole card does the same as the ticket button.
    private fun onCardClick(favoriteInfoCard: FavoriteInfoCard, holder: RecyclerView.ViewHolder, view: View) {
        openTicketShop(favoriteInfoCard, holder.itemView.context)
    }

    private fun openTicketShop(favoriteInfoCard: FavoriteInfoCard, context: Context) {
        // getOrNull below turns an index outside the connections list into a null connection id.
        val connectionIndex = favoriteInfoCard.currentIndex
        // RTA is checked first, so a card that is both RTA and RTF takes the RTA route. Any other
        // card passes an empty URL and no body.
        val urlParams = when {
            favoriteInfoCard.isRta -> {
                val infocardId = favoriteInfoCard.connections?.getOrNull(connectionIndex)?.id
                // Only exactly true selects two-click buy: the cart URL plus a JSON body for
                // adding to the cart. Otherwise the offer URL is used without a body.
                when (favoriteInfoCard.enableTwoClickBuy) {
                    true -> TicketShopUrl(context).getCartUrl() to
                            GsonHolder.gson.toJson(AddToShoppingCartWebData(favoriteInfoCard.id, infocardId, favoriteInfoCard.passengers))
                    else -> TicketShopUrl(context).getOfferUrlForConnection(favoriteInfoCard.id, infocardId) to null
                }
            }
            // The timetable body carries the route, the departure of the selected connection,
            // vias, passengers, filter and entrypoint.
            favoriteInfoCard.isRtf -> TicketShopUrl(context).getTimetableUrl() to
                    GsonHolder.gson.toJson(TimetableWebData(
                        favoriteInfoCard.from,
                        favoriteInfoCard.to,
                        favoriteInfoCard.connections?.getOrNull(connectionIndex)?.from?.departureTime,
                        favoriteInfoCard.customerVias,
                        favoriteInfoCard.passengers,
                        favoriteInfoCard.filter,
                        favoriteInfoCard.entrypoint
                    ))
            else -> "" to null
        }

        // first is the URL, second the optional JSON body handed to the web screen.
        WebFragmentDirections.webUrlDirections(urlParams.first, urlParams.second)
            .let { mainActivity.navController.navigate(it) }
    }

    abstract fun loadEarlier(favoriteInfoCard: FavoriteInfoCard)

    abstract fun loadLater(favoriteInfoCard: FavoriteInfoCard)

    // The payload true sends each row through the partial bind. With five items this notifies
    // positions 0 to 4, resetting only their earlier/later buttons.
    fun notifyAllChanged() {
        for (i in currentList.indices)
            notifyItemChanged(i, true)
    }

    abstract fun getTicketButtonText(favoriteInfoCard: FavoriteInfoCard): String

    private fun bindDeviationButton(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard) {
        // Hidden unless this card binds it below, so a recycled holder shows no earlier offer.
        binding.buttonDeviation.isVisible = false
        if (favoriteInfoCard.isRta) {
            // Without a current offer the button stays hidden from the line above.
            val offer = favoriteInfoCard.currentInfoCardOffer ?: return
            binding.buttonDeviation.isVisible = true
            binding.buttonDeviation.bindOffer(offer) { onDeviationButtonClicked(offer) }
        }
    }

    // A click hides the button with INVISIBLE, which keeps its space so the row does not shift,
    // then shows the spinner and the loading text. The next bind makes the button visible again
    // and hides the spinner.
    private fun bindEarlierButton(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard, priceView: TsTextView?) = binding.buttonEarlier.run {
        text = "‹ ${labels.get("infocards.cardTemplates.earlier")}"
        setOnClickListener {
            loadEarlier(favoriteInfoCard)
            binding.buttonEarlier.visibility = View.INVISIBLE
            showProgress(binding.progressBarEarlier, priceView)
        }
        isVisible = true
        binding.progressBarEarlier.isVisible = false
    }

    // Mirrors bindEarlierButton for the later direction, using its own button and spinner.
    private fun bindLaterButton(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard, priceView: TsTextView?) = binding.buttonLater.run {
        text = "${labels.get("infocards.cardTemplates.later")} ›"
        setOnClickListener {
            loadLater(favoriteInfoCard)
            binding.buttonLater.visibility = View.INVISIBLE
            showProgress(binding.progressBarLater, priceView)
        }
        isVisible = true
        binding.progressBarLater.isVisible = false
    }

    @SuppressLint("DiscouragedPrivateApi", "InflateParams")
    private fun bindInfoButton(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard) {
        binding.buttonInfo.setOnClickListener {
            val context = binding.buttonInfo.context
            val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.popup_info_card, null)
            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow.elevation = 16f // Add shadow
            popupWindow.contentView = popupView

            popupView.findViewById<TsButton>(R.id.button_popup_ticket).setOnClickListener { onPopupTicketClicked(popupWindow, favoriteInfoCard, it) }
            popupView.findViewById<TsButton>(R.id.button_popup_details).setOnClickListener { onPopupDetailsClicked(popupWindow, favoriteInfoCard, it) }

            popupWindow.showAsDropDown(binding.buttonInfo)
        }
    }

    // The popup is dismissed before navigating. RTA cards open the offer info-card URL and others
    // the plain info-card URL, both without a body.
    private fun onPopupTicketClicked(popupWindow: PopupWindow, favoriteInfoCard: FavoriteInfoCard, view: View) {
        popupWindow.dismiss()

        val url = when {
            favoriteInfoCard.isRta -> TicketShopUrl(view.context).getOfferInfocardUrl(favoriteInfoCard.id)
            else -> TicketShopUrl(view.context).getInfocardUrl(favoriteInfoCard.id)
        }
        WebFragmentDirections.webUrlDirections(url)
            .let { mainActivity.navController.navigate(it) }
    }

    // The details action is left to the subclass once the popup is closed.
    private fun onPopupDetailsClicked(popupWindow: PopupWindow, favoriteInfoCard: FavoriteInfoCard, view: View) {
        popupWindow.dismiss()
        onDetailsClicked(favoriteInfoCard)
    }

    private fun bindTicketButton(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard) {
        val ticketButton = binding.buttonTicket

        // The label comes from the subclass, and the click goes to the same ticket shop flow as a
        // card tap.
        ticketButton.text = getTicketButtonText(favoriteInfoCard)
        ticketButton.setOnClickListener { onTicketButtonClicked(favoriteInfoCard, it) }
    }

    private fun onTicketButtonClicked(favoriteInfoCard: FavoriteInfoCard, view: View) {
        openTicketShop(favoriteInfoCard, view.context)
    }

    private fun showProgress(progressBar: View, priceView: TsTextView?) {
        progressBar.isVisible = true
        // With no price view, only the spinner signals loading.
        priceView?.text = labels.get("start.infocards.offerLoading")
    }

    private fun bindVias(binding: ItemFavoriteInfoCardBinding, favoriteInfoCard: FavoriteInfoCard) {
        val customerVias = favoriteInfoCard.customerVias
        // Null and empty vias both hide the line. Text is set only when there are vias; for vias A
        // and B it joins their names using the via and "and" labels.
        binding.tstextviewVias.isVisible = !customerVias.isNullOrEmpty()

        if (!customerVias.isNullOrEmpty()) {
            binding.tstextviewVias.text =
                ViaFormatter.format(customerVias.map { it.name }, labels.get("infoCards.via"), labels.get("routes.and"), true)
        }
    }

    companion object {

        /**
         * Items match by id, and contents by isSameInfoCard, so a card with the same id but
         * changed data is rebound in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FavoriteInfoCard>() {
            override fun areContentsTheSame(
                oldItem: FavoriteInfoCard,
                newItem: FavoriteInfoCard
            ): Boolean = oldItem.isSameInfoCard(newItem)

            override fun areItemsTheSame(oldItem: FavoriteInfoCard, newItem: FavoriteInfoCard): Boolean =
                oldItem.id == newItem.id
        }
    }
}
