/*
 * Renders a ticket card for a single connection, drawing its content in a TorreNorBinding layout
 * whose root createRootView hands to the base holder. App preferences and a clock come from the
 * application through the Dependencies entry point. bind runs the base binding first, then sets
 * the connection's accessibility description and the warning and reduced-scope indicators on the
 * shared InfoCardBinding. bindCardContent fills the connection view and the TorreNor card, then
 * the validity texts. Whenever the TorreNor card gets new data, updateFocusability runs
 * afterwards, because the connection view's focus and accessibility flags depend on whether that
 * card shows text.
 */
package app.infocards

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.accessibility.ConnectionAccessibility
import app.binding.InfoCardBinding
import app.binding.TorreNorBinding
import app.core.ClockSource
import app.core.GsonHolder
import labels.Labels
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.apiModels.infocard.TimetableWarning
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.hafas.StationInfo
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.TrafficType
import at.talrerix.ts.data.models.infocards.ValidityInfo
import at.talrerix.ts.data.models.web.TimetableWebData
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.web.WebFragmentDirections
import dagger.hilt.android.EntryPointAccessors
import torrenor.TorreNorInfoCardBuilder

class ConnectionInfoCard(
    labels: Labels,
    binding: InfoCardBinding,
    isPastJourney: Boolean,
    onRightButtonClick: (TicketInfoCardDisplayModel) -> Unit
) : BaseTicketInfoCardHolder(labels, binding, isPastJourney, onRightButtonClick) {

    /**
     * Resolved once per holder at construction from the application context, so every bind reuses
     * the same preferences and clock instances.
     */
    private val dependencies = EntryPointAccessors.fromApplication<Dependencies>(itemView.context)
    private val preferences = dependencies.sharedPreferences
    private val serverTime = dependencies.serverTime
    /**
     * Inflated without a parent; createRootView returns this root, so every view this class
     * touches through binding2 lives inside it.
     */
    private val binding2 = TorreNorBinding.inflate(LayoutInflater.from(itemView.context))

    override fun bind(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        super.bind(ticketInfoCard, mainActivity)
        // Without a connection the description is not reset, so a description set by an earlier
        // bind stays on the view.
        ticketInfoCard.connection?.let { c ->
            binding2.connectionView.contentDescription =
                ConnectionAccessibility.describe(labels, c)
        }

        // Runs after super.bind, so these indicator settings are applied after anything the base
        // binding did to the same views.
        updateWarning(ticketInfoCard, mainActivity)
        updateScopeIndicator(ticketInfoCard)
    }

    override fun bindCardContent(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        bindConnectionView(ticketInfoCard)
        updateValidity(ticketInfoCard)
    }

    override fun createRootView(): View {
        return binding2.root
    }

    override fun bindActions(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        openTicketShop(ticketInfoCard, mainActivity)
    }

    override fun bindJourneyInfo(ticketInfoCard: TicketInfoCardDisplayModel) {
        ticketInfoCard.connection?.let { connection ->
            binding.calendarPage.showDateTime(connection.from.departureTime, isPastJourney)
        }
    }

    override fun bindProductDescription(ticketInfoCard: TicketInfoCardDisplayModel) {
        ticketInfoCard.connection?.let {
            binding.titleCard.setTicketInfoCard(ticketInfoCard).updateText()
        }
    }

    /**
     * The message spans the whole reduced scope, from the first entry's start to the last entry's
     * end. For example, entries A→B and B→C give the names of A and C; a null station passes a
     * null name to the label.
     */
    fun updateScopeIndicator(ticketInfoCard: TicketInfoCardDisplayModel) {
        val reducedScope = ticketInfoCard.reducedScope

        binding.indicatorTwo.apply {
            // Visibility is set on every bind so that a card without a reduced scope hides an
            // indicator shown by an earlier bind. The message is only set when the list is not
            // empty, because first() and last() throw on an empty list.
            isVisible = reducedScope.isNotEmpty()

            // display indicator only if reducedScope is present
            if (reducedScope.isNotEmpty()) {
                setMessage(
                    labels.getLabel(
                        "timetable.ticketValidFromTo.startText",
                        reducedScope.first().from?.name,
                        reducedScope.last().to?.name
                    )
                )
            }
        }
    }

    /**
     * Hands the connection to the TorreNor card and then refreshes focusability, since the new
     * data can change whether that card shows text. It does nothing when the connection is null.
     */
    fun updateConnection(ticket: TicketInfoCardDisplayModel) {
        ticket.connection?.let { connection ->
            binding2.torreNorCard.setConnection(connection)
            updateFocusability()
        }
    }

    fun updateWarning(
        ticketInfoCard: TicketInfoCardDisplayModel,
        mainActivity: MainActivity
    ) {
        binding.indicatorOne.apply {

            // display indicator only if warning is present
            isVisible = ticketInfoCard.timetableWarning != null
            // The click listener is only replaced when a warning exists. With no warning, the
            // indicator is hidden but keeps any listener from an earlier bind.
            ticketInfoCard.timetableWarning?.let { timetableWarning ->
                binding.indicatorOne.setButtonListener {
                    handleWarningAction(ticketInfoCard, timetableWarning, mainActivity)
                }

                // Each enum value sets the background, title, message and button label with its
                // accent colour, so a recycled indicator never keeps the other warning's styling.
                when (timetableWarning) {
                    TimetableWarning.ITINERARY -> {
                        setBackgroundColorRes(R.color.itineraryWarningBackground)
                        setTitleLabel("infocards.cardTicketinfo.infobubble.showTravelplan.header")
                        setMessageLabel("infocards.cardTicketinfo.infobubble.showTravelplan.text")
                        showButton("infocards.cardTicketinfo.infobubble.showTravelplan.link",R.color.itineraryWarningAccent)
                    }

                    TimetableWarning.ALTERNATIVE_SERVICES -> {
                        setBackgroundColorRes(R.color.alternativeServicesWarningBackground)
                        setTitleLabel("infocards.cardTicketinfo.infobubble.changeTravelplan.header")
                        setMessageLabel("infocards.cardTicketinfo.infobubble.changeTravelplan.text")
                        showButton("infocards.cardTicketinfo.infobubble.changeTravelplan.link", R.color.alternativeServicesWarningAccent)
                    }
                }
            }
        }
    }

    /**
     * The TorreNor builder gets the connection's sections, the current server time in milliseconds
     * and the stored timings. Its result, which may be null, decides whether the connection view
     * shows platform info and is passed as is to the TorreNor card.
     */
    fun bindConnectionView(ticketInfoCard: TicketInfoCardDisplayModel) {
        binding2.run {
            ticketInfoCard.connection?.let { connection ->
                val ta = TorreNorInfoCardBuilder(
                    sections = connection.sections,
                    currentTime = serverTime.timeMillis,
                    timings = preferences.torreNorTimings,
                    labels = labels,
                ).getInfoCard()

                connectionView.apply {

                    bind(
                        connection = connection,
                        isArchive = ticketInfoCard.isPastJourney,
                        reducedScope = ticketInfoCard.reducedScope,
                        showPlatformInfo = ta != null
                    )
                }

                torreNorCard.setData(ta)
                // Must run after setData, because hasVisibleText reflects the data just set.
                updateFocusability()

            }
        }
    }

    fun updateValidity(
        ticketInfoCard: TicketInfoCardDisplayModel
    ) {
        // A card without an order state returns early, leaving the validity texts as an earlier
        // bind left them.
        val state = ticketInfoCard.state ?: return
        // Validity texts are only updated for cards with a route or with MULTIPLE traffic type;
        // any other card keeps the texts' previous state.
        if (ticketInfoCard.route != null || ticketInfoCard.validityInfo?.trafficType == TrafficType.MULTIPLE) {
            updateValidityInfo(ticketInfoCard.validityInfo, state)
        }
    }

    private fun updateValidityInfo(
        validityInfo: ValidityInfo?,
        state: OrderState
    ) {
        // With no validity info both texts are hidden. A cancelled order hides the second text and
        // never overwrites it. Each text is only replaced when its source value is present, so a
        // missing category or validity text keeps the earlier content.
        if (validityInfo == null) {
            binding2.secondText.isVisible = false
            binding2.firstText.isVisible = false
        } else {
            binding2.secondText.isVisible = state != OrderState.CANCELLED
            binding2.firstText.isVisible = true
            (validityInfo.category)?.localizedText?.let {
                binding2.firstText.text = it
            }

            if (state != OrderState.CANCELLED) {
                (validityInfo.validityText)?.let {
                    binding2.secondText.text = it
                }
            }
        }
    }

    /**
     * Opens the web screen with the journey URL for this ticket's id. It is also the action for an
     * ITINERARY warning.
     */
    private fun openTicketShop(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        mainActivity.navController.navigate(
            WebFragmentDirections.webUrlDirections(url = TicketShopUrl(mainActivity).getJourneyUrl(ticketInfoCard.id))
        )
    }

    /**
     * Only the station number and name carry over; the two remaining constructor arguments are
     * always 0.0.
     */
    private fun toStation(stationInfo: StationInfo) = Station(stationInfo.number, stationInfo.name, 0.0, 0.0)

    private fun handleWarningAction(
        ticketInfoCard: TicketInfoCardDisplayModel,
        timetableWarning: TimetableWarning,
        mainActivity: MainActivity
    ) {
        when (timetableWarning) {
            TimetableWarning.ITINERARY -> openTicketShop(ticketInfoCard, mainActivity)
            // Opens the timetable URL and passes the trip to the web screen as JSON. If the
            // connection is missing, from, to and departure time are all serialized as null. Vias
            // are always null; passengers and entrypoint come from the card.
            TimetableWarning.ALTERNATIVE_SERVICES -> {
                mainActivity.navController.navigate(
                    WebFragmentDirections.webUrlDirections(
                        url = TicketShopUrl(mainActivity).getTimetableUrl(),
                        webData =
                        GsonHolder.gson.toJson(
                            TimetableWebData(
                                from = ticketInfoCard.connection?.from?.let(::toStation),
                                to = ticketInfoCard.connection?.to?.let(::toStation),
                                dateTimeDeparture = ticketInfoCard.connection?.from?.time,
                                customerVias = null,
                                passengers = ticketInfoCard.passengers,
                                entrypoint = ticketInfoCard.entrypoint
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * When the TorreNor card shows text, the connection view is taken out of focus and
     * accessibility traversal. Otherwise both are turned on, so a reused view is never left with
     * the other state.
     */
    private fun updateFocusability() {
        binding2.apply {
            if (torreNorCard.hasVisibleText()) {
                connectionView.isFocusable = false
                connectionView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                connectionView.isFocusable = true
                connectionView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    interface Dependencies {
        val sharedPreferences: AppPreferences
        val serverTime: ClockSource
    }
}
