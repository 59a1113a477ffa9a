/*
 * Shows one multi-trip ticket's strips, details, status banners and undo or cancellation options,
 * with buttons that lead to the ticket screen, the punch confirmation or web shop pages.
 * onViewCreated binds the layout, wires the click listeners, registers the LiveData observers and
 * then asks the view model to load the ticket by the navigation argument's deviceTicketId. Each
 * entity emission drives the banners, strip list, detail texts and which view groups show, while
 * each undo/cancel emission toggles two mutually exclusive groups. Click handlers read
 * viewModel.entity.value at click time, so they do nothing before the first load. Expiry and
 * punchability are judged against the injected ClockSource time.
 */
package at.talrerix.ts.features.stripsScreen

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.local.entities.OrderItemEntity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentDirections
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.MessageBannerView
import at.talrerix.ts.views.custom.MultiticketStripListView
import app.binding.MultiticketBinding
import app.core.ClockSource
import app.core.getAppLocale
import dagger.hilt.android.AndroidEntryPoint
import app.datetime.DateTimePattern
import errors.ErrorHandler
import java.text.MessageFormat
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import labels.Labels

@AndroidEntryPoint
internal class MultiticketStripScreenFragment : MultiticketStripScreenHiltBase(R.layout.multiticket_strip_screen) {

    /**
     * Set in onViewCreated; every helper below reads it, so none of them may run before the
     * binding is made.
     */
    lateinit var binding: MultiticketBinding
    private val viewModel: MultiticketStripViewModel by viewModels()
    /**
     * Navigation arguments; deviceTicketId from here keys both the data load and every navigation
     * to the device ticket screen.
     */
    private val stripViewModel: MultiticketStripScreenFragmentArgs by navArgs()

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var serverTime: ClockSource


    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MultiticketBinding.bind(view)
        binding.run {
            toolbar.setCloseButtonAction {
                findNavController().navigateUp()
            }
            // Tapping strip n opens the device ticket screen at that index, while the third button
            // opens the same screen at index 0.
            stripListView.listener = (object : MultiticketStripListView.StripListener {
                override fun onItemClick(index: Int) {
                    findNavController().navigate(
                        DeviceTicketsFragmentDirections.deviceTicketsAction(
                            id = stripViewModel.deviceTicketId,
                            maximizeScreenBrightness = false,
                            isMultiTicket = true,
                            index = index
                        )
                    )
                }

                override fun onPunchClick() {
                    openTicketInActivity()
                }
            })
            // The tariff page URL is built from the loaded entity's id, and before the entity
            // arrives the tap is ignored.
            fifthButton.setOnClickListener {
                viewModel.entity.value?.let { entity ->
                    val url = TicketShopUrl(requireContext()).getTariffsForOrderPartUrl(orderPartId = entity.id)
                    findNavController().navigate(WebFragmentDirections.webUrlDirections(url))
                }
            }
            thirdButton.setOnClickListener {
                findNavController().navigate(
                    DeviceTicketsFragmentDirections.deviceTicketsAction(
                        id = stripViewModel.deviceTicketId,
                        maximizeScreenBrightness = false,
                        isMultiTicket = true,
                        index = 0
                    )
                )
            }
            fourthButton.setOnClickListener {
                openTicketInActivity()
            }
        }
        observeViewModel()
        observeOrderItem()
        observeErrors()
        viewModel.fetchData(stripViewModel.deviceTicketId)
    }

    /**
     * Shows the punch confirmation for the current entity; if no entity has loaded or the host is
     * not a MainActivity, nothing happens.
     */
    private fun openTicketInActivity() {
        viewModel.entity.value?.let { entity ->
            (activity as? MainActivity)?.showPunchConfirmation(id = entity.id)
        }
    }

    private fun observeViewModel() {
        // Both groups are refreshed from the same value, so exactly one is shown: the undo views
        // when undo is possible, the cancellation views otherwise.
        viewModel.undoCancelInfo.observe(viewLifecycleOwner) { undoCancelInfo ->
            updateUndoViews(undoCancelInfo)
            updateCancellationViews(undoCancelInfo)
        }
    }

    private fun updateCancellationViews(undoCancelInfo: UndoCancelInfo) {
        val visible = !undoCancelInfo.undoPossible
        listOf(binding.seventhTextView, binding.eighthTextView).forEach { it.isVisible = visible }
        // The cancellation button needs both no pending undo and cancellationPossible; with
        // undoPossible and cancellationPossible both false, the two texts show the "not possible"
        // title but no button.
        binding.firstButton.isVisible = visible && undoCancelInfo.cancellationPossible
        binding.eighthTextView.text = undoCancelInfo.cancellationMessage ?: ""
        binding.seventhTextView.text = labels[if (undoCancelInfo.cancellationPossible) "deviceticket.cancellation.possible.title" else "deviceticket.cancellation.notpossible.title"]
        // The listener is replaced on each emission; it reads the entity at click time and opens
        // the cancellation page for its id.
        binding.firstButton.setOnClickListener {
            viewModel.entity.value?.let { entity ->
                val url = TicketShopUrl(requireContext()).getCancellationUrl(orderPartId = entity.id)
                findNavController().navigate(WebFragmentDirections.webUrlDirections(url))
            }
        }
    }

    private fun updateUndoViews(undoCancelInfo: UndoCancelInfo) {
        val visible = undoCancelInfo.undoPossible
        listOf(binding.ninthTextView, binding.sixthTextView, binding.secondButton).forEach { it.isVisible = visible }
        // Builds the remaining-time text from the 0–59 minute and second parts and drops any zero
        // part: 2m05s gives the minute format with "2" and the second format with "5" joined by a
        // space, while 0m30s gives only the seconds part. A null duration leaves the text empty.
        binding.sixthTextView.text = undoCancelInfo.undoDuration?.let { duration ->
            labels["deviceticket.undo.text", listOf(
                labels["general.format.shortTime.minute"] to duration.toMinutesPart(),
                labels["general.format.shortTime.second"] to duration.toSecondsPart()
            ).filter { it.second != 0 }
                .joinToString(" ") { (format, number) -> MessageFormat.format(format, number.toString()) }]
        } ?: ""
        // The post-checkout page is keyed by orderId, not by the order part id that the other web
        // links use.
        binding.secondButton.setOnClickListener {
            viewModel.entity.value?.let { entity ->
                val url = TicketShopUrl(requireContext()).getPostCheckoutUrl(orderId = entity.orderId)
                findNavController().navigate(WebFragmentDirections.webUrlDirections(url))
            }
        }
    }

    private fun updateIndicators(orderItem: OrderItemEntity?) {
        binding.linearLayout.run {
            // Banners are rebuilt from scratch on each call, and a null item or a missing
            // multiplierInfo leaves none.
            removeAllViews()
            orderItem?.multiplierInfo?.let { multiplierInfo ->
                if (multiplierInfo.unusedCount == multiplierInfo.totalCount && orderItem.canBePunched()) {
                    addView(MessageBannerView(requireContext()).apply {
                        setContent(
                            labels["multiticket.indicator.ticketunused.title"],
                            labels["multiticket.indicator.ticketunused.description"],
                            R.color.unusedTicketBanner
                        )
                    })
                } else {
                    // Expired means validTo is strictly before the clock time, and a null validTo
                    // adds no banner.
                    orderItem.validTo?.let { validTo ->
                        if (validTo.isBefore(serverTime.dateTime)) {
                            addView(MessageBannerView(requireContext()).apply {
                                setContent(
                                    labels["multiticket.indicator.ticketexpired.title"],
                                    labels["multiticket.indicator.ticketexpired.description", DateTimePattern.d_MMM_uuuu.formatter.format(validTo)]
                                )
                            })
                        }
                    }
                    // An item acquired on another device gets a banner naming its deviceType in
                    // bold markup; it can appear together with the expired banner.
                    if (!orderItem.acquiredOnThisDevice) {
                        addView(MessageBannerView(requireContext()).apply {
                            setContent(
                                labels["multiticket.indicator.otherdevice.title"],
                                labels["multiticket.indicator.otherdevice.description", "<b>${orderItem.deviceType}</b>"]
                            )
                        })
                    }
                }
            }
            // The container hides itself when no banner was added.
            isVisible = childCount != 0
        }
    }

    // Still valid, held on this device and with strips left (or no strip info at all)
    private fun OrderItemEntity.canBePunched() =
        validTo?.isAfter(serverTime.dateTime) == true && acquiredOnThisDevice && multiplierInfo?.unusedCount != 0

    private fun setPunchViewsVisible(visible: Boolean) {
        listOf(binding.tenthTextView, binding.eleventhTextView, binding.thirdButton).forEach { it.isVisible = visible }
    }

    private fun setOtherViewsVisible(visible: Boolean) {
        listOf(binding.twelfthTextView, binding.thirteenthTextView, binding.fourthButton).forEach { it.isVisible = visible }
    }

    private fun observeErrors() {
        // Each error goes to the handler together with a callback that leaves the screen by
        // navigating up.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            errorHandler.handle(requireActivity(), error) {
                findNavController().navigateUp()
            }
        }
    }

    @Suppress("LongMethod")
    private fun observeOrderItem() {
        viewModel.entity.observe(viewLifecycleOwner) { entity ->
            updateIndicators(entity)
            // Punch views show only with at least one active strip, and a missing multiplierInfo
            // counts as 0.
            setPunchViewsVisible((entity.multiplierInfo?.activeCount ?: 0) > 0)
            // The group holding the punch button follows canBePunched.
            setOtherViewsVisible(entity.canBePunched())
            // The divider shows when either group is visible; it reads the visibility set by the
            // two calls above, so it must come after them.
            binding.view.isVisible = binding.tenthTextView.isVisible || binding.twelfthTextView.isVisible

            // Only a non-null name overwrites the title; otherwise the previous text stays.
            entity.productDescriptions.firstOrNull()?.name?.localizedText?.let { name ->
                binding.fourteenthTextView.text = name
            }

            // expired uses the same strict before-clock check as the indicator banner, and a null
            // validTo counts as not expired.
            binding.stripListView.populate(
                multiplierInfo = entity.multiplierInfo,
                acquiredOnThisDevice = entity.acquiredOnThisDevice,
                canBePunched = entity.canBePunched(),
                expired = entity.validTo?.isBefore(serverTime.dateTime) == true
            )

            binding.run {
                // The amount is formatted to two decimals in the app locale and appended with no
                // space, so 12.5 becomes "12.50" with the locale's decimal separator; no payment
                // amount appends nothing.
                secondTextView.text =
                    labels["multiticket.details.purchasePrice"] + (entity.payment?.amount
                        ?.let { amount -> String.format(getAppLocale(), "%.2f", amount.toDouble()) } ?: "")
                firstTextView.text = labels["ticket.order.purchasedOn", DateTimePattern.d_MMM_uuuu.formatter.format(entity.payment?.date)]
                // The booking code comes from the first ticket; with no tickets, only the label
                // and a space remain.
                thirdTextView.text =
                    labels["multiticket.details.bookingCode"] + " " + entity.tickets.firstOrNull()?.bookingCode.orEmpty()
                // validFrom and validTo are formatted in that order and spread as the label's two
                // arguments.
                fourthTextView.text = labels.get("multiticket.details.validFromTo",
                    *listOf(entity.validFrom, entity.validTo).map { DateTimePattern.d_MMM_uuuu.formatter.format(it) }.toTypedArray()
                )
                // Empty when the validity info has no category text.
                fifthTextView.text = entity.validityInfo?.category?.localizedText ?: ""
                sixthTextView.text = entity.validFrom?.format(DateTimeFormatter.ISO_DATE)
            }
        }
    }
}
