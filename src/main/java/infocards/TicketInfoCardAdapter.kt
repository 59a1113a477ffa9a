/*
 * Feeds ticket info cards into a RecyclerView list, choosing a card holder class from each item's
 * order item type and wiring the card buttons to navigation. getItemViewType turns the type into a
 * view type number, onCreateViewHolder builds the matching holder, and a full bind hands the whole
 * item to that holder. When the diff callback reports a payload of changed parts, only those parts
 * are rebound through bindChange and the small bind helpers. Each helper checks the holder's
 * concrete class, because not every card shows every part. Right-button clicks go through
 * TicketCardResolver, which decides where the main activity's nav controller goes.
 */
package infocards

import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentDirections
import at.talrerix.ts.features.stripsScreen.StripsScreenFactory
import at.talrerix.ts.features.web.WebFragmentDirections
import labels.Labels
import app.binding.HomeShortcutBinding
import app.binding.InfoCardBinding
import app.core.ClockSource
import app.infocards.BaseTicketInfoCardHolder
import app.infocards.ConnectionInfoCard
import app.infocards.HomeShortcutCard
import app.infocards.MultiTicketCard
import app.infocards.TicketInfoCardViewHolder
import app.infocards.ValidityCard
import app.infocards.ValidityInfoCardHolder
import app.tickets.AccessibilityChecker
import app.tickets.TicketCardResolver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * With isForViewPager false, cards get wrap-content height plus side and bottom margins.
 * isPastJourney goes to every ticket card holder, and serverTime goes only to the multi-ticket
 * card.
 */
class TicketInfoCardAdapter(
    private val labels: Labels,
    private val mainActivity: MainActivity,
    private val isForViewPager: Boolean = true,
    private val isPastJourney: Boolean = false,
    private val serverTime: ClockSource
) : ListAdapter<TicketInfoCardDisplayModel, TicketInfoCardViewHolder>(TicketInfoCardDiffCallback()) {

    companion object

    /**
     * Passing parent without attaching gives the root layout params from parent, which
     * applyMargins then copies. RecyclerView attaches the view itself later.
     */
    private fun inflateBinding(parent: ViewGroup) : InfoCardBinding {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.info_card, parent, false)
        applyMargins(view)
        return InfoCardBinding.bind(view)
    }

    /**
     * Every holder refreshes its connection details, and a ConnectionInfoCard also rebinds its
     * connection view.
     */
    private fun bindConnection(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        view.showConnectionDetails(ticketInfoCard.connection, mainActivity)
        if (view is ConnectionInfoCard) {
            view.bindConnectionView(ticketInfoCard)
        }
    }

    /**
     * Refreshes the detail links on every holder, and the validity block as well on connection
     * cards.
     */
    private fun bindOrderState(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        view.bindDetailsLinks(ticketInfoCard)
        if (view is ConnectionInfoCard) {
            view.updateValidity(ticketInfoCard)
        }
    }

    /**
     * A route change shows up in the validity block of connection cards and in the product
     * description of season-ticket cards. Other holders ignore it.
     */
    private fun bindRoute(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        if (view is ConnectionInfoCard) {
            view.updateValidity(ticketInfoCard)
        } else if (view is ValidityCard) {
            view.bindProductDescription(ticketInfoCard)
        }
    }

    /**
     * Only connection cards show time-dependent content, so other holders skip a TIME change.
     */
    private fun bindTime(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        if (view is ConnectionInfoCard) {
            view.updateConnection(ticketInfoCard)
        }
    }

    /**
     * Each holder class has its own validity binding. The checks are exclusive, so a holder gets
     * at most one call, and a holder matching none of them is left unchanged.
     */
    private fun bindValidity(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        if (view is ConnectionInfoCard) {
            view.updateValidity(ticketInfoCard)
        } else if (view is ValidityCard) {
            view.bindValidity(ticketInfoCard)
        } else if (view is ValidityInfoCardHolder) {
            view.bindValidity(ticketInfoCard)
        }
    }

    private fun bindTimetableWarning(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        if (view is ConnectionInfoCard) {
            view.updateWarning(ticketInfoCard, mainActivity)
        }
    }

    private fun bindReducedScope(view: BaseTicketInfoCardHolder, ticketInfoCard: TicketInfoCardDisplayModel) {
        if (view is ConnectionInfoCard) {
            view.updateScopeIndicator(ticketInfoCard)
        }
    }

    /**
     * Used both by the TICKET_PUNCH button action and by the punch callback given to
     * MultiTicketCard, so either path asks the main activity to confirm a punch for the card's id.
     */
    private fun onTicketPunched(ticketInfoCard: TicketInfoCardDisplayModel) {
       mainActivity.showPunchConfirmation(ticketInfoCard.id)

    }

    /**
     * Maps one changed part from the diff payload to the narrow rebind for it. ACQUISITION and
     * VALIDATED_WITH_DEVICE both only refresh the detail links.
     */
    private fun bindChange(change: TicketInfoCardDiffCallback.ChangeField, view: BaseTicketInfoCardHolder, item: TicketInfoCardDisplayModel) {
        when(change) {
            TicketInfoCardDiffCallback.ChangeField.TIME -> bindTime(view, item)
            TicketInfoCardDiffCallback.ChangeField.ACQUISITION -> view.bindDetailsLinks(item)
            TicketInfoCardDiffCallback.ChangeField.CONNECTION -> bindConnection(view, item)
            TicketInfoCardDiffCallback.ChangeField.VALIDITY -> bindValidity(view, item)
            TicketInfoCardDiffCallback.ChangeField.ROUTE -> bindRoute(view, item)
            TicketInfoCardDiffCallback.ChangeField.ORDER_STATE -> bindOrderState(view, item)
            TicketInfoCardDiffCallback.ChangeField.TIMETABLE_WARNING -> bindTimetableWarning(view, item)
            // Only multi-ticket cards show multiplier info, and they rebind the links, action
            // button and content together.
            TicketInfoCardDiffCallback.ChangeField.MULTIPLIER_INFO -> {
                if (view is MultiTicketCard) {
                    view.bindDetailsLinks(item)
                    view.bindActionButton(item, mainActivity)
                    view.bindCardContent(item, mainActivity)
                }
            }
            TicketInfoCardDiffCallback.ChangeField.VALIDATED_WITH_DEVICE -> view.bindDetailsLinks(item)
            TicketInfoCardDiffCallback.ChangeField.REDUCED_SCOPE -> bindReducedScope(view, item)
        }
    }

    /**
     * This click handler is given to each ticket card holder. The resolver picks an action for the
     * card, and most actions open a shop web page for the card's id in the web fragment.
     */
    private fun rightButtonClicked(ticketInfoCard: TicketInfoCardDisplayModel) {
        when(TicketCardResolver.resolveCardType(ticketInfoCard)) {
            TicketInfoCardAction.CANCELLATION_DETAILS -> {
                val url = TicketShopUrl(mainActivity).getTariffsUrl(ticketInfoCard.id)
                mainActivity.navController.navigate(WebFragmentDirections.webUrlDirections(url))
            }
            TicketInfoCardAction.TICKET_DETAILS -> {
                val url = TicketShopUrl(mainActivity).getVoucherUrl(ticketInfoCard.id)
                mainActivity.navController.navigate(WebFragmentDirections.webUrlDirections(url))
            }
            // These actions open the same voucher page as TICKET_DETAILS.
            TicketInfoCardAction.GET_PDF,
            TicketInfoCardAction.SHOW_DEP_CODE,
            TicketInfoCardAction.GET_TICKET -> {
                val url = TicketShopUrl(mainActivity).getVoucherUrl(ticketInfoCard.id)
                mainActivity.navController.navigate(WebFragmentDirections.webUrlDirections(url))
            }
            TicketInfoCardAction.SHOW_TICKET -> {
                // The device tickets screen learns whether this is a multiplier ticket. For
                // example, orderItemType MULTIPLIER gives isMultiTicket = true.
                val multiple = ticketInfoCard.orderItemType == OrderItemType.MULTIPLIER
                mainActivity.navController.navigate(DeviceTicketsFragmentDirections.deviceTicketsAction(ticketInfoCard.id, isMultiTicket = multiple))
            }
            TicketInfoCardAction.MULTI_TICKET_DETAILS -> mainActivity.navController.navigate(
                StripsScreenFactory.create(ticketInfoCard.id))

            TicketInfoCardAction.TICKET_PUNCH -> onTicketPunched(ticketInfoCard)
        }
    }

    /**
     * Outside a view pager, a card sizes to its content and gets 5 dp side margins and a 24 dp
     * bottom gap, each converted to pixels and truncated by toInt. Inside a view pager, the
     * inflated layout params stay as they are.
     */
    private fun applyMargins(root: View) {
        if (!isForViewPager) {
            // Building new MarginLayoutParams from the inflated params keeps their width.
            val lp = ViewGroup.MarginLayoutParams(root.layoutParams)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.setMargins(AccessibilityChecker.dpToPx(root.context, 5F).toInt(), 0,
                AccessibilityChecker.dpToPx(root.context, 5F).toInt(),
                AccessibilityChecker.dpToPx(root.context, 24F).toInt()
            )
            root.layoutParams = lp

        }

    }

    /**
     * Full bind: the holder redraws everything from the item.
     */
    override fun onBindViewHolder(holder: TicketInfoCardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, mainActivity)
    }

    override fun onBindViewHolder(holder: TicketInfoCardViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // With no payload, the base three-argument version forwards to the two-argument
        // onBindViewHolder above, so the holder does a full redraw.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload's type decides whether parts are rebound. If it is not a Set,
            // or the holder is not a BaseTicketInfoCardHolder, nothing is rebound.
            val payload = payloads.first()
            // Partial rebind: each payload holds a set of changed parts
            if (payload is Set<*> && holder is BaseTicketInfoCardHolder) {
                // Several updates can queue up before a bind, so all the sets are merged and
                // deduplicated. For example, {TIME} and {TIME, ROUTE} rebind TIME and then ROUTE,
                // once each, in first-seen order.
                payloads.filterIsInstance<Set<*>>().flatten().distinct().filterIsInstance<TicketInfoCardDiffCallback.ChangeField>().forEach {
                    bindChange(it, holder, item)
                }
            }
        }
    }

    /**
     * These numbers must match getItemViewType. Any other number, including 1, gets the home
     * shortcut card, which has its own layout and receives no callbacks or margins.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketInfoCardViewHolder {
        return when(viewType) {
            2 -> ValidityInfoCardHolder(labels, inflateBinding(parent), isPastJourney, ::rightButtonClicked)
            3 -> ValidityCard(labels, inflateBinding(parent), isPastJourney, ::rightButtonClicked)
            4 -> ConnectionInfoCard(labels, inflateBinding(parent), isPastJourney, ::rightButtonClicked)
            // Only the multi-ticket card receives the punch callback and the server clock.
            5 -> MultiTicketCard(labels, inflateBinding(parent), isPastJourney, ::rightButtonClicked, ::onTicketPunched, serverTime)
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.home_shortcut_card, parent, false)
                HomeShortcutCard(HomeShortcutBinding.bind(view))
            }
        }
    }

    /**
     * For example, a TIMETABLE item gets 4 and so a ConnectionInfoCard. Any type not listed gets
     * 1, the home shortcut card.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position).orderItemType) {
            OrderItemType.TIMETABLE -> 4
            OrderItemType.SEASONTICKET -> 3
            OrderItemType.SHOP -> 2
            OrderItemType.MULTIPLIER -> 5
            else -> 1
        }
    }
}
