/*
 * Shows one device ticket, using a view model shared with the parent fragment. When created, it
 * looks up the ticket by the ID in its arguments; once the view exists, it binds buttons, texts,
 * images and accessibility text for that ticket. Observers on undoAvailable, undoAllowed,
 * elapsedSeconds and error drive an undo overlay: while undo is allowed, a cancelled icon and a
 * countdown are shown, and afterwards an animation swaps the code image back in. Clicks open web
 * pages built from order item IDs, the discount cards screen, external links, or dialogs that call
 * back into the view model. When the ticket is null, many binders return early.
 */
package at.talrerix.ts.features.deviceTickets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.apiModels.orderitem.InsuranceData
import at.talrerix.ts.data.models.apiModels.orderitem.PrintObjectLabel
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.web.WebFragmentDirections
import app.binding.SightValidationScreenBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import app.core.ClockSource
import app.core.GsonHolder
import app.core.toEpochMillis
import dagger.hilt.android.AndroidEntryPoint
import app.datetime.DateTimePattern
import errors.ErrorHandler
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sj.SjTracking
import labels.Labels
import app.tickets.AccessibilityChecker
import ui.CalendarExporter
import common.ExternalLinkOpener
import common.InfoDialog.InfoDialogBuilder
import common.InfoDialog.InfoDialogStyle

@AndroidEntryPoint
class DeviceTicketFragment : BaseFragment(R.layout.fragment_device_ticket) {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var serverTime: ClockSource

    /**
     * Used only by openDiscountCards, to turn the card and order part ID lists into JSON strings
     * for navigation.
     */
    private val gson = GsonHolder.gson

    // View model is shared with the parent fragment
    private val viewModel: DeviceTicketsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Resolved once in onCreate. It stays null when the argument is missing or findOrderPart
     * yields null.
     */
    private var ticket: DeviceTicketInfo? = null
    private var multiTicket: Boolean = false

    private lateinit var binding: SightValidationScreenBinding
    /**
     * Set by the listener in playUndoAnimation while the animation runs, so refreshTicketState
     * does not load the code image mid-animation; the animation loads it itself when the fade-out
     * finishes.
     */
    private var isAnimating = false

    /**
     * Arguments are read here, before the view exists, so every binder called from onViewCreated
     * sees the resolved ticket. The view model lookup needs a parent fragment, because
     * requireParentFragment throws otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ticket = arguments?.getString(ARG_DEVICE_TICKET_ID)?.let { deviceTicketId ->
            viewModel.findOrderPart(deviceTicketId)
        }
        multiTicket = arguments?.getBoolean(ARG_IS_MULTI_TICKET, false) ?: false
    }

    /**
     * Observers are registered before the binders, but LiveData delivers values only once
     * viewLifecycleOwner is started, which is after this method has set up binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SightValidationScreenBinding.bind(view)

        observeUndoState()
        observeCancellable()
        observeRemainingTime()
        observeErrors()
        bindClickListeners(binding)
        bindTicketCard()
        bindCalendarButton(view)
        bindTicketTitle(binding)
        bindDiscountCards(binding)
        bindShowCodeButton(binding)
        bindInsurance(binding)
    }

    /**
     * A visible overlay group means undo was in progress. In that case the animation runs, it
     * reloads the code image itself, and the group is hidden. Otherwise the image is loaded
     * directly, unless an animation is still running.
     */
    private fun refreshTicketState() {
        if (binding.group.isVisible) {
            playUndoAnimation()
            binding.group.isVisible = false
        } else if (!isAnimating) {
            loadTicketImage()
        }

        if (!SjTracking.trackingActive.value && !AccessibilityChecker.isEnabled(requireContext())) {
            // The elvis returns leave the whole method, so a ticket without an order ID or part ID
            // skips the fraudPrevention call without any message.
            viewModel.fraudPrevention(ticket?.orderItemEntity?.orderId ?: return, ticket?.deviceTicket?.orderPartId ?: return)
        }
    }

    private fun observeCancellable() {
        // Any change of undoAvailable triggers the refresh, whatever the new value is.
        viewModel.undoAvailable.observe(viewLifecycleOwner) { _ ->
            refreshTicketState()
            bindCancellationState()
        }
    }

    private fun observeErrors() {
        viewModel.error.observe(viewLifecycleOwner) { error: Exception? ->
            error?.let { errorHandler.handle(requireActivity(), it) }
        }
    }

    private fun observeRemainingTime() {
        // On each tick the validation view's time is refreshed; the undo countdown is updated only
        // while the overlay group is visible.
        viewModel.elapsedSeconds.observe(viewLifecycleOwner) { elapsedSeconds ->
            binding.sightValidationView.refreshTime()
            if (binding.group.visibility == View.VISIBLE) {
                // The undo deadline is the order time plus viewModel.timeLeft, added as
                // milliseconds; subtracting server time gives the time left. For example, order
                // time 1,000,000, timeLeft 120,000 and server time 1,090,000 give 30,000 ms. A
                // null order time makes the base 0.
                val totalUndoTime = ticket?.orderItemEntity?.orderTime?.toEpochMillis() ?: 0L
                val currentUndoTime = totalUndoTime + viewModel.timeLeft - serverTime.timeMillis
                showUndoCountdown(binding, currentUndoTime)
            }
        }
    }

    private fun observeUndoState() {
        // true shows the cancelled icon and the overlay group; a later false runs
        // refreshTicketState, which sees the visible group and plays the swap animation.
        viewModel.undoAllowed.observe(viewLifecycleOwner) { undoAllowed ->
            if (undoAllowed) {
                showCancelledIcon()
            } else {
                refreshTicketState()
                bindCancellationState()
            }
        }
    }

    /**
     * Each button opens the web cart destination with a URL from TicketShopUrl. A tap while the
     * ticket is null does nothing. thirdButton uses the order item id, eighthButton the orderId.
     */
    private fun bindClickListeners(binding: SightValidationScreenBinding) {
        binding.thirdButton.setOnClickListener {
            ticket?.let {
                val context = requireContext()
                val action = WebFragmentDirections.webCartDirections(
                    TicketShopUrl(context).getVoucherUrl(it.orderItemEntity.id)
                )
                findNavController().navigate(action)
            }
        }

        binding.eighthButton.setOnClickListener {
            ticket?.let {
                val context = requireContext()
                val action = WebFragmentDirections.webCartDirections(
                    TicketShopUrl(context).getPostCheckoutUrl(it.orderItemEntity.orderId)
                )
                findNavController().navigate(action)
            }
        }

        binding.fourthButton.setOnClickListener {
            ticket?.let {
                // fourthButton is shared with the Abo section: when hasActiveSubscription() is
                // true, a confirm dialog opens instead of the cancellation page, and the item id
                // is passed on as the order part ID.
                if (it.orderItemEntity.hasActiveSubscription()) {
                    showAboCancelDialog(it.orderItemEntity.id)
                } else {
                    val context = requireContext()
                    val action = WebFragmentDirections.webCartDirections(
                        TicketShopUrl(context).getCancellationUrl(it.orderItemEntity.id)
                    )
                    findNavController().navigate(action)
                }
            }
        }


        binding.sixthButton.setOnClickListener {
            ticket?.let {
                val context = requireContext()
                val action = WebFragmentDirections.webCartDirections(
                    TicketShopUrl(context).getTariffsForOrderPartUrl(it.orderItemEntity.id)
                )
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Visibility is decided once, at bind time. The click listener reads the first connection and
     * the link again and exports only when both are present. With a null ticket neither branch
     * runs, so the layout's visibility stays.
     */
    private fun bindCalendarButton(view: View) {
        ticket?.let { ticket ->
            if (!ticket.orderItemEntity.calendarInformation?.connections.isNullOrEmpty()) {
                binding.firstButton.visibility = View.VISIBLE
                binding.separatorView.visibility = View.VISIBLE

                binding.firstButton.setOnClickListener {
                    val firstConnection = ticket.orderItemEntity.calendarInformation?.connections?.firstOrNull()
                        ?: return@setOnClickListener
                    ticket.orderItemEntity.calendarInformation?.link?.let {
                        CalendarExporter.export(
                            labels,
                            view.context,
                            firstConnection,
                            it
                        )
                    }
                }
            } else {
                binding.firstButton.visibility = View.GONE
                binding.separatorView.visibility = View.GONE
            }
        }
    }

    private fun bindCancellationState() {
        // An active subscription switches to the Abo section and returns before any cancellation
        // label or button state is written.
        if (ticket?.orderItemEntity?.hasActiveSubscription() == true) {
            bindAboSection()
            return
        }
        // A null cancellationPossible counts as not cancellable, which hides fourthButton.
        val isCancellable = ticket?.orderItemEntity?.cancellationPossible == true

        binding.fourthButton.isVisible = isCancellable
        binding.secondText.isVisible = true

        // This method only ever hides firstText; showing it again is left to bindAboSection or the
        // layout.
        if (!isCancellable) {
            binding.firstText.isVisible = false
        }

        binding.firstText.text = labels.getText(
            if (isCancellable) "deviceticket.cancellation.possible.title" else "deviceticket.cancellation.notpossible.title"
        )
        // When cancellationText is null, secondText keeps whatever text it already had.
        ticket?.orderItemEntity?.cancellationText?.let {
            binding.secondText.text = it.localizedText
        }
    }


    private fun bindShowCodeButton(binding: SightValidationScreenBinding) {
        // The dialog message joins two labels with a blank line between them; only the primary
        // action has a callback, and it confirms through confirmCancellation.
        binding.seventhButton.setOnClickListener { view ->
            InfoDialogBuilder(
                context = requireContext(),
                style = InfoDialogStyle.INFO,
                messageTitle = labels.getText("deviceticket.showcode.overlay.title"),
                messageMain = labels.getText("deviceticket.showcode.overlay.undotext") +
                        "\n\n" +
                        labels.getText("deviceticket.showcode.overlay.cancellationtext"),
                messagePrimaryAction = labels.getText("deviceticket.showcode.overlay.button.confirm"),
                onPrimaryAction = { confirmCancellation() },
                messageSecondaryAction = labels.getText("deviceticket.showcode.overlay.button.cancel")
            ).show()
        }
    }

    /**
     * Sends the order ID and the device ticket's part ID to disableUndo; nothing happens when
     * either the ticket or the part ID is null.
     */
    private fun confirmCancellation() {
        ticket?.let { ticketInfo ->
            val orderId = ticketInfo.orderItemEntity.orderId
            val partId = ticketInfo.deviceTicket?.orderPartId
            if (partId != null) {
                viewModel.disableUndo(orderId, partId)
            }
        }
    }

    private fun bindDiscountCards(binding: SightValidationScreenBinding) {
        // The button is hidden first, so every early return below leaves it hidden.
        binding.vcButton.visibility = View.GONE

        // The let runs without a safe call, so a null list reaches the block. The return there
        // leaves bindDiscountCards for both null and empty lists, and the non-null list comes out.
        val discountCardLinks = ticket?.orderItemEntity?.discountCardLinks.let { links ->
            if (links.isNullOrEmpty()) return
            links
        }

        // These lists are captured by the click listeners and serialized only when the button is
        // tapped.
        val cardIds = arrayListOf<Int>()
        val orderPartIds = arrayListOf<String>()

        // A single link needs a non-empty name and at least one of card ID or part ID; its name
        // goes into the button label.
        if (discountCardLinks.size == 1) {
            val title = discountCardLinks[0]?.name
            val id = discountCardLinks[0]?.kkmsCardId
            val orderPartId = discountCardLinks[0]?.orderPartId

            if (title.isNullOrEmpty() || (id == null && orderPartId == null)) return

            binding.vcButton.text = labels.getText("deviceticket.showdiscount.button", title)
            binding.vcButton.visibility = View.VISIBLE

            id?.let { cardIds.add(it) }
            orderPartId?.let { orderPartIds.add(it) }

            binding.vcButton.setOnClickListener { button ->
                onDiscountClick(cardIds, orderPartIds, button)
            }
        } else {
            binding.vcButton.text = labels.getText("deviceticket.showdiscount.multiple.button")

            // With several links, all non-null IDs are collected. The button is shown only if at
            // least one card ID was found, so two links with only part IDs leave it hidden.
            for (discountCardLink in discountCardLinks) {
                discountCardLink?.kkmsCardId?.let { cardIds.add(it) }
                discountCardLink?.orderPartId?.let { orderPartIds.add(it) }
            }

            if (cardIds.isNotEmpty()) {
                binding.vcButton.visibility = View.VISIBLE
                binding.vcButton.setOnClickListener { button ->
                    onDiscountsClick(cardIds, orderPartIds, button)
                }
            }
        }
    }

    private fun bindInsurance(binding: SightValidationScreenBinding) {
        // Nothing is shown unless the item is insured and has insurance data.
        val orderItemEntity = ticket?.orderItemEntity ?: return
        if (orderItemEntity.insured.not()) {
            return
        }
        val insuranceData = ticket?.orderItemEntity?.insuranceData ?: return

        binding.dividerTwo.isVisible = true
        binding.thirdText.isVisible = true

        // Builds the company line if a localized company name exists, then a newline and the
        // policy line if a policy number exists. A policy number alone therefore yields text that
        // starts with a newline. fourthText is hidden when nothing was appended.
        with(StringBuilder()) {
            insuranceData.company
                ?.localizedText
                ?.let { companyName ->
                    append(labels.getText("ticket.insurance.company.label"))
                    append(": ")
                    append(companyName)
                }

            insuranceData.policyNumber
                ?.let { policyId ->
                    append("\n")
                    append(labels.getText("ticket.insurance.policyNumber.label"))
                    append(": ")
                    append(policyId)
                }

            binding.fourthText.isGone = isNotEmpty().not()
            binding.fourthText.text = toString()
        }

        // Each button is shown only when its label text exists, but both listeners are attached
        // regardless. The URL they open comes from infoUrl or policyUrl, which are separate from
        // the label texts.
        val infoUrl = insuranceData.infoUrlText?.localizedText
        if (infoUrl != null) {
            binding.ninthButton.isVisible = true
            binding.ninthButton.text = infoUrl
        }

        binding.ninthButton.setOnClickListener { view ->
            onInsuranceInfoClick(insuranceData, view)
        }

        val policyUrlText = insuranceData.policyUrlText?.localizedText
        if (policyUrlText != null) {
            binding.fifthButton.isVisible = true
            binding.fifthButton.text = policyUrlText
        }

        binding.fifthButton.setOnClickListener { view ->
            onInsurancePolicyClick(insuranceData, view)

        }
    }


    /**
     * Both handlers forward the same way; the single-link and multi-link paths differ only in
     * which one they attach.
     */
    private fun onDiscountClick(
        kkmsCardIds: List<Int>,
        orderPartIds: List<String>,
        view: View?
    ) {
        openDiscountCards(kkmsCardIds, orderPartIds)
    }

    private fun onDiscountsClick(
        kkmsCardIds: List<Int>,
        orderPartIds: List<String>,
        view: View?
    ) {
        openDiscountCards(kkmsCardIds, orderPartIds)
    }

    /**
     * A missing URL becomes an empty string, and the fragment's context is passed as it is,
     * possibly null.
     */
    private fun onInsuranceInfoClick(insuranceData: InsuranceData, view: View?) {
        val context = this.context
        val infoUrl = insuranceData.infoUrl?.localizedText.orEmpty()
        ExternalLinkOpener.open(context, infoUrl)
    }

    private fun onInsurancePolicyClick(insuranceData: InsuranceData, view: View?) {
        val context = this.context
        val insuranceData = insuranceData.policyUrl?.localizedText.orEmpty()
        ExternalLinkOpener.open(context, insuranceData)
    }

    /**
     * Finds the order item ticket whose id equals the device ticket id. When partId is null, this
     * matches a null entry or a ticket with a null id. Only the three listed labels set a title;
     * any other label leaves the view's default title.
     */
    private fun bindTicketTitle(binding: SightValidationScreenBinding) {
        val partId = ticket?.deviceTicket?.id
        val orderItemTicket = ticket?.orderItemEntity?.tickets
            ?.find { it?.id == partId } ?: return
        val fallbackId = orderItemTicket.printObjectLabel?.let {
            when (it) {
                PrintObjectLabel.TICKET -> "deviceticket.infotext.vouchertype.ticket"
                PrintObjectLabel.RESERVATION -> "deviceticket.infotext.vouchertype.reservation"
                PrintObjectLabel.INTEGRATED_RESERVATION -> "deviceticket.infotext.vouchertype.integratedreservation"
                else -> null
            }
        } ?: return
        binding.sightValidationView.setTitle(
            labels.getText(fallbackId)
        )
    }

    /**
     * Replaces the cancellation texts with label keys and forces all three views visible, whatever
     * state bindCancellationState left them in.
     */
    private fun bindAboSection() {
        binding.firstText.setLabelKey("ticket.abo.section.title")
        binding.firstText.visibility = View.VISIBLE

        binding.secondText.setLabelKey("ticket.abo.section.message")
        binding.secondText.visibility = View.VISIBLE

        binding.fourthButton.setLabelKey("ticket.abo.section.button")
        binding.fourthButton.visibility = View.VISIBLE
    }

    private fun bindTicketCard() {
        val infoCard = binding.secondImageView

        // The file's last-modified time is the Glide signature, so a file rewritten at the same
        // path is loaded again instead of served from cache.
        ticket?.deviceTicket?.ticketImageFilePath?.let {
            val file = File(it)
            Glide.with(infoCard)
                .load(file)
                .signature(ObjectKey(file.lastModified()))
                .into(infoCard)

        }

        val formattedDateTime = ticket?.deviceTicket?.validFrom?.let {
            val details = infoCard.labels.getText("homescreen.infocards.validFrom.altText")
            val dateTime = it.format(DateTimePattern.EEEE_dd_MM_yyyy_HH_mm.formatter)
            return@let "$details: $dateTime"
        }
        // The trip phrase needs both from and to to be non-empty; otherwise it is dropped.
        val tripDetails = if (ticket?.deviceTicket?.from.isNullOrEmpty().not() &&
            ticket?.deviceTicket?.to.isNullOrEmpty().not()
        ) {
            infoCard.labels.getText(
                "homescreen.infocards.trip.altText",
                ticket?.deviceTicket?.from,
                ticket?.deviceTicket?.to,
            )
        } else {
            null
        }

        // Null parts are filtered out before joining with ", ". With validFrom null and no trip,
        // the description is just the details label.
        val contentDescription =
            arrayOf(
                infoCard.labels.getText("infoCards.cardTicketinfo.details"),
                formattedDateTime,
                tripDetails
            ).filterNotNull().joinToString(", ")
        infoCard.contentDescription = contentDescription
    }

    /**
     * toMinutes and toSeconds both truncate, and the seconds are a total, not a remainder. For
     * example, 90,000 ms gives 1 and the minute_one label, 59,999 ms gives 59 seconds, 1,500 ms
     * gives the second_one label, and anything under 1,000 ms gives 0 with second_many.
     */
    private fun showUndoCountdown(
        binding: SightValidationScreenBinding,
        millisUntilFinished: Long
    ) {
        val remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        val remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)

        val formattedTime = if (remainingMinutes < 1) {
            if (remainingSeconds == 1L)
                labels.getText("general.format.longTime.second_one", remainingSeconds)
            else labels.getText("general.format.longTime.second_many", remainingSeconds)
        } else {
            if (remainingMinutes == 1L)
                labels.getText("general.format.longTime.minute_one", remainingMinutes)
            else
                labels.getText("general.format.longTime.minute_many", remainingMinutes)
        }

        binding.sixthText.text =
            labels.getText("deviceticket.undo.text", formattedTime)
    }

    /**
     * Both lists become JSON array strings, e.g. [12,34], and are passed as the two arguments of
     * the discount cards action.
     */
    private fun openDiscountCards(kkmsCardIds: List<Int>, orderPartIds: List<String>) {
        val cardIdsAsJsonString: String = gson.toJson(kkmsCardIds)
        val orderPartIdsAsJsonString: String = gson.toJson(orderPartIds)

        val action = DiscountCardsFragmentDirections.discountCardsAction(
            cardIdsAsJsonString, orderPartIdsAsJsonString
        )
        findNavController().navigate(action)
    }

    /**
     * Only the primary action has a callback; it ends the subscription for the given ID through
     * the view model.
     */
    private fun showAboCancelDialog(orderPartId: String) {
        InfoDialogBuilder(
            context = requireContext(),
            style = InfoDialogStyle.INFO,
            messageTitle = labels.getText("ticket.abo.infobubble.title"),
            messageMain = labels.getText("ticket.abo.infobubble.message"),
            messageSecondaryAction = labels.getText("general.cancelButton"),
            messagePrimaryAction = labels.getText("ticket.abo.infobubble.buttons.confirm.text"),
            onPrimaryAction = {
                cancelAboOrder(orderPartId)
            }
        ).show()
    }

    private fun cancelAboOrder(orderPartId: String) {
        viewModel.endSubscription(orderPartId)
    }

    /**
     * Loads into imageView and replaces the cancelled icon. A null path loads nothing, so the icon
     * stays. The signature keys the cache on the file's modification time.
     */
    private fun loadTicketImage() {
        ticket?.deviceTicket?.aztecCodeFilePath?.let {
            val file = File(it)

            Glide.with(requireContext())
                .load(file)
                .signature(ObjectKey(file.lastModified()))
                .into(binding.imageView)
        }
    }

    /**
     * The group's visibility is the flag that refreshTicketState and observeRemainingTime read to
     * know whether undo is in progress.
     */
    private fun showCancelledIcon() {
        binding.imageView.setImageResource(R.drawable.cancelled_icon)
        binding.group.visibility = View.VISIBLE
    }

    /**
     * Two phases play one after the other: first a shrink to 0.8 with a fade-out, then a grow back
     * to 1 with a fade-in. The outer set's 500 ms duration and overshoot interpolator apply to
     * each child animation, so the whole swap takes about one second.
     */
    private fun playUndoAnimation() {
        val scale = 0.8f

        val animScale1 = ObjectAnimator.ofFloat(binding.imageView, "scaleX", 1f, scale)
        val animScale2 = ObjectAnimator.ofFloat(binding.imageView, "scaleY", 1f, scale)
        val animFade = ObjectAnimator.ofFloat(binding.imageView, "alpha", 1f, 0f)

        animFade.addUpdateListener {
            // The code image is loaded when the fade-out reports fraction 1, while the view is
            // invisible, so the swap is hidden before the fade-in starts.
            if (it.animatedFraction == 1f) {
                loadTicketImage()
            }
        }

        val fadeIn = ObjectAnimator.ofFloat(binding.imageView, "scaleX", scale, 1f)
        val fadeIn2 = ObjectAnimator.ofFloat(binding.imageView, "scaleY", scale, 1f)
        val fadeOut2 = ObjectAnimator.ofFloat(binding.imageView, "alpha", 0f, 1f)

        val firstAnimatorSet = AnimatorSet().apply {
            playTogether(animFade, animScale1, animScale2)
        }
        val secondAnimatorSet = AnimatorSet().apply {
            playTogether(fadeOut2, fadeIn, fadeIn2)
        }
        AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                }
            })
            interpolator = OvershootInterpolator()
            duration = 500
            playSequentially(firstAnimatorSet, secondAnimatorSet)
        }.start()
    }

    companion object {
        private const val ARG_DEVICE_TICKET_ID = "deviceTicketId"
        private const val ARG_IS_MULTI_TICKET = "isMultiTicket"

        /**
         * Stores the ID and the multi-ticket flag in the arguments that onCreate reads. The
         * fragment has to be added as a child, since its view model belongs to the parent
         * fragment.
         */
        fun newInstance(deviceTicketId: String, isMultiTicket: Boolean): DeviceTicketFragment =
            DeviceTicketFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_TICKET_ID, deviceTicketId)
                    putBoolean(ARG_IS_MULTI_TICKET, isMultiTicket)
                }
            }
    }
}
