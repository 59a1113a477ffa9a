/*
 * Developer screen that fills a trip-details layout with fixed sample data and wires buttons to
 * demo actions. Sample values come from GallerySampleData, a hard-coded date and a hard-coded
 * route. The button handlers show or clear an input error, check or uncheck the slider, and
 * navigate to a general-info screen or a destination action. All handlers read the binding
 * assigned in onViewCreated, so they only work after the view exists. The ticket pager adapter
 * uses the injected labels and serverTime and is created lazily on first use.
 */
package at.talrerix.ts.features.developerSettings

import station.StationInfo
import labels.Labels
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.GeneralInfo
import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.developerSettings.gallery.GallerySampleData
import at.talrerix.ts.features.generalInfoDetail.GeneralInfoDetailFragmentDirections
import at.talrerix.ts.features.home.PagerHeightAdjuster
import at.talrerix.ts.views.custom.TripType
import dagger.hilt.android.AndroidEntryPoint
import app.core.ClockSource
import app.core.GsonHolder
import javax.inject.Inject
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import kotlinx.coroutines.launch
import app.binding.TripDetailsBinding
import infocards.TicketInfoCardAdapter

@AndroidEntryPoint
class AndroidComponentsFragment :
    Hilt_AndroidComponentsFragment(R.layout.fragment_android_components) {
    @Inject
    lateinit var serverTime: ClockSource

    /**
     * Assigned in onViewCreated; every click handler reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: TripDetailsBinding

    /**
     * Records whether inputLayout currently shows an error; toggleError reads and flips it.
     */
    private var errorShown = false

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var labels: Labels

    private val viewModel: AndroidComponentsViewModel by viewModels()

    private val pagerHeightAdjuster = PagerHeightAdjuster(extraHeightDp = 8.0f)

    private val ticketAdapter by lazy {
        createTicketAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TripDetailsBinding.bind(view)

        binding.confirmButton.setOnClickListener { toggleError(it) }

        binding.calendarPage.showDateTime(
            DateTimeHelper.parseDateTime("2021-10-17T12:30:00.000"),
            false
        )

        val sample = GallerySampleData

        binding.timeCardThree.setStationInfo(StationInfo.Arrival(sample.connection))
        binding.timeCardTwo.setStationInfo(StationInfo.Departure(sample.connection))

        binding.titleCard.setTripType(TripType.ONE_WAY)
            .setRoute("Wien Hbf", "Salzburg Hbf")
            .updateText()

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException.
        binding.himInfoCard.bind(sample.ticket.connection, requireActivity() as MainActivity)

        binding.travellersView.setPassengers(AndroidComponentsViewModel.getSamplePassengers())
        binding.platformDurationCard.setConnection(sample.connection)

        lifecycleScope.launch {
            // Each slider change shows its boolean state as a short toast.
            binding.slider.setOnChangeListener {
                showToast(it)
            }

            binding.slider.setEnabled(true)
        }
        binding.firstButton.setOnClickListener { enableSlider(it) }

        binding.secondButton.setOnClickListener { disableSlider(it) }

        binding.thirdButton.setOnClickListener { showGeneralInfo(it) }

        pagerHeightAdjuster.setPager(binding.viewPager)
        binding.viewPager.setAdapter(ticketAdapter)

        binding.fourthButton.setOnClickListener { openDestination(it) }
    }

    /**
     * Shows the text "true" or "false", using the fragment's current context.
     */
    private fun showToast(boolean: Boolean) {
        Toast.makeText(context, boolean.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * The two boolean flags are passed positionally as true and false to TicketInfoCardAdapter.
     */
    private fun createTicketAdapter() =
        TicketInfoCardAdapter(labels, requireActivity() as MainActivity, true, false, serverTime)

    /**
     * Alternates on each tap: from false it sets "Error" and stores true, and the next tap clears
     * the error and stores false.
     */
    private fun toggleError(view: View) {
        if (errorShown) {
            binding.inputLayout.error = null
            errorShown = false
        } else {
            binding.inputLayout.error = "Error"
            errorShown = true
        }
    }

    private fun enableSlider(view: View) = binding.slider.setChecked(true)

    private fun disableSlider(view: View) = binding.slider.setChecked(false)

    /**
     * Builds a sample GeneralInfo with its last field null and serializes it to JSON with the
     * shared Gson. The detail destination receives the info as a string argument.
     */
    private fun showGeneralInfo(view: View) {
        val info = GeneralInfo(
            LangModel("someTitle", "someTitle"),
            LangModel("someMessage", "someMessage"),
            null
        )
        findNavController().navigate(
            GeneralInfoDetailFragmentDirections.showGeneralInfoDetail(
                GsonHolder.gson.toJson(info)
            )
        )
    }

    private fun openDestination(view: View) {
        findNavController().navigate(
            R.id.action_open_destination
        )
    }
}
