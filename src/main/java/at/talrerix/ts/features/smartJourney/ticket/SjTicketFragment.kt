/*
 * Shows one device ticket in a bottom sheet, chosen by the id in the navigation arguments.
 * onViewCreated binds the layout, passes two label strings to the view model and registers
 * observers for ticket, label text, color and blink. Only after that does it ask the view model to
 * load the ticket, and the observers then fill the views. startTimer and stopTimer are paired with
 * onResume and onPause, so the timer is only started while the sheet is resumed. The person
 * profile is read once per view creation and is used for every ticket emission.
 */
package at.talrerix.ts.features.smartJourney.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import at.talrerix.ts.R
import at.talrerix.ts.data.models.smartJourney.SjDeviceTicket
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.deviceTickets.createDrawable
import at.talrerix.ts.features.smartJourney.ticket.SjTicketViewModel.TicketColor
import at.talrerix.ts.views.custom.BottomSheetSetup
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SightValidationBinding
import javax.inject.Inject
import labels.Labels

@AndroidEntryPoint class SjTicketFragment : SjTicketHiltBottomSheet(), BottomSheetSetup {
    @Inject lateinit var labels: Labels

    @Inject lateinit var sharedPref: AppPreferences

    lateinit var binding: SightValidationBinding
    private val navArgs by navArgs<SjTicketFragmentArgs>()
    private val viewModel by viewModels<SjTicketViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // binding is assigned later, in onViewCreated, so touching it before then throws
        // UninitializedPropertyAccessException.
        return inflater.inflate(R.layout.fragment_sj_ticket, container, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet behaviour is applied to the parent container of the inflated view, not to the
        // view itself.
        setupBottomSheetBehaviour(requireContext(), view.parent as View)

        binding = SightValidationBinding.bind(view)

        val validTicketColor = ContextCompat.getColor(view.context, R.color.blue)
        val invalidTicketColor = ContextCompat.getColor(view.context, R.color.red)
        // Both labels are set before loadTicket is called, so they are in place when loading
        // starts.
        viewModel.validFromLabel = labels.get("sj.ticket.info.valid")
        viewModel.notValidLabel = labels.get("sj.ticket.info.notValid")

        // This may be null. The ticket observer captures this single read, so later profile
        // changes appear only after the view is recreated.
        val personProfile = sharedPref.getPersonProfile()

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        viewModel.ticket.observe(viewLifecycleOwner) { ticket ->
            onTicketLoaded(personProfile, ticket)
        }
        viewModel.label.observe(viewLifecycleOwner) { info -> setTicketText(info) }
        viewModel.color.observe(viewLifecycleOwner) { color ->
            tintTicket(validTicketColor, invalidTicketColor, color)
        }
        viewModel.blink.observe(viewLifecycleOwner) { blink -> onSightValidated(blink) }

        // This is called last, after every observer is registered on viewLifecycleOwner. The
        // observers stop receiving updates when the view is destroyed.
        viewModel.loadTicket(navArgs.id)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onTicketLoaded(personProfile: PersonProfile?, ticket: SjDeviceTicket) {
        bindTicket(ticket, personProfile)
    }

    private fun setTicketText(info: String) {
        binding.titleText.text = info
    }

    /** Set a color on the ticket info line */
    private fun tintTicket(validColor: Int, invalidColor: Int, color: TicketColor) {
        // Any color other than BLUE or RED leaves the current background as it is.
        if (color == TicketColor.BLUE) {
            binding.titleText.setBackgroundColor(validColor)
        } else if (color == TicketColor.RED) {
            binding.titleText.setBackgroundColor(invalidColor)
        }
    }

    /**
     * The emitted value is not read, so every emission, true or false, refreshes the time.
     */
    private fun onSightValidated(blink: Boolean) {
        binding.validationView.refreshTime()
    }

    private fun bindTicket(sjDeviceTicket: SjDeviceTicket, personProfile: PersonProfile?) {
        // The progress bar stays visible until the first ticket emission arrives here.
        binding.progressBar.visibility = View.GONE

        // With a null profile the subtitle is not set, but the validation view is still shown.
        personProfile?.let { binding.validationView.setSubtitle("${it.firstName} ${it.lastName}") }
        binding.validationView.visibility = View.VISIBLE
        // Both images are built with the application context, which outlives this fragment, from
        // the ticket's icon and status values.
        binding.iconImage.setImageDrawable(
                createDrawable(
                        requireActivity().application,
                        sjDeviceTicket.iconImage
                )
        )
        binding.statusImage.setImageDrawable(
                createDrawable(
                        requireActivity().application,
                        sjDeviceTicket.statusImage
                )
        )
    }
}
