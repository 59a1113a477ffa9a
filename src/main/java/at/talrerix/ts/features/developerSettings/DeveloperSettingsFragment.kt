/*
 * Provides a developer screen that reads and writes app preferences and fires test actions such as
 * stage switching, token tampering, test crashes and web deep links. The stage list adapter is
 * built in onCreate, attached and wired with every other view in onViewCreated, and
 * onResume/onPause put back and clear the dropdown text. Choosing a different stage calls
 * clearAppData, stores the stage, shows a loading dialog, tears down the smart journey SDK and
 * restarts the app after a short delay. For custom time, a nonzero lastAppStart preference means
 * it is on; the toggle and the date/time pickers pass values to the view model's saveCustomTime
 * and then redraw the labels from lastAppStart.
 */
package at.talrerix.ts.features.developerSettings

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.user.UserTokens
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.smartJourney.SmartJourneyManager
import at.talrerix.ts.features.web.WebFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FormScreenBinding
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import debugtools.BlueBox
import common.InfoDialog
import common.LoadingDialogController
import errors.ErrorHandler
import intents.DebugIntents
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import restart.AppRestarter
import app.core.ClockSource
import app.session.SessionHandler
import config.AppStage
import work.BackgroundWorkScheduler

@AndroidEntryPoint
class DeveloperSettingsFragment : Hilt_DeveloperSettingsFragment(R.layout.fragment_developer_settings) {
    companion object {
        /**
         * Shared by every instance; the German locale fixes the weekday abbreviation that comes
         * before day.month.year.
         */
        private val dateFormat = SimpleDateFormat("EEE dd.MM.yyyy", Locale.GERMAN)
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.GERMAN)
    }
    @Inject lateinit var sharedPref: AppPreferences
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var sessionHandler: SessionHandler
    @Inject lateinit var sjSdkManager: SmartJourneyManager
    @Inject lateinit var serverTime: ClockSource
    @Inject lateinit var backgroundWorkScheduler: BackgroundWorkScheduler

    val viewModel by viewModels<DeveloperSettingsViewModel>()
    private lateinit var binding: FormScreenBinding
    private lateinit var changeStageSpinner: AutoCompleteTextView
    private lateinit var stagesAdapter: ArrayAdapter<String>
    /**
     * Names keep enum declaration order, so the dropdown position maps straight to stageNames[pos]
     * and AppStage.valueOf accepts every entry.
     */
    private val stageNames = AppStage.entries.map { it.name }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it already exists when onViewCreated attaches it to the dropdown.
        stagesAdapter = ArrayAdapter(requireContext(), R.layout.item_stage_dropdown, stageNames)
    }
    override fun onResume() {
        super.onResume()
        // Passing false to setText keeps the dropdown from filtering, so the full stage list still
        // shows; the labels are redrawn because time passes while the screen is paused.
        changeStageSpinner.setText(currentStage().name, false)
        updateDateLabels()
    }
    override fun onPause() {
        super.onPause()
        // Cleared when leaving the screen; onResume sets the current stage name again.
        changeStageSpinner.setText("", false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FormScreenBinding.bind(view)

        // The !! throws if the layout's edit text is not an AutoCompleteTextView.
        changeStageSpinner = (binding.optionLayout.editText as? AutoCompleteTextView)!!
        changeStageSpinner.setAdapter(stagesAdapter)
        // Only choosing an entry from the list triggers a stage change; typing in the field does
        // not.
        changeStageSpinner.setOnItemClickListener { _, _, pos, _ ->
            changeStage(stageNames[pos])
        }

        binding.sixthText.text = "App version: <b>5.133.0.1604.25911</b>"
        binding.tertiaryButton.setOnClickListener { BlueBox.getInstance().open() }
        binding.sixteenthButton.setOnClickListener {
            // Built from the fragment's root view, not the clicked button
            val intent = DebugIntents.create(view.context)
            startActivity(intent)
        }
        binding.seventhButton.setOnClickListener {
            findNavController().navigate(SampleStations.openSecondaryScreen())
        }
        binding.fourthInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The voucher button is enabled only at exactly 8 characters; for example 7 or
                    // 9 characters leave it disabled.
                    binding.secondaryButton.isEnabled = binding.fourthInputLayout.editText?.text?.length == 8
                }
            }
        )
        binding.secondaryButton.setOnClickListener {
            openVoucher(binding.fourthInputLayout.editText?.text.toString())
        }
        binding.thirdInputLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Post-checkout lookup is enabled only when exactly 16 characters are entered.
                    binding.eleventhButton.isEnabled = binding.thirdInputLayout.editText?.text?.length == 16
                }
            }
        )
        binding.eleventhButton.setOnClickListener {
            openPostCheckout(binding.thirdInputLayout.editText?.text.toString())
        }

        // Prefills the field with the stored base URL, or leaves it empty when none is stored.
        binding.fifthInputLayout.editText?.setText(sharedPref.baseUrl ?: "")
        binding.seventeenthButton.setOnClickListener {
            val debugUrl = binding.fifthInputLayout.editText?.text?.toString()
            saveDebugUrl(debugUrl)
        }

        binding.fourthButton.setOnClickListener {
            clearAppDataAndRestart()
        }

        setupTimeToggle()
        binding.sixthButton.setOnClickListener { showDatePicker() }

        binding.primaryButton.setOnClickListener {
            findNavController().navigate(SampleStations.openPrimaryScreen())
        }
        binding.eighthButton.setOnClickListener {
            // Keeps the stored refresh token, replaces the access token with a fixed placeholder
            // and sets the other two fields to fixed values; does nothing when no tokens are
            // stored.
            sharedPref.userTokens?.refreshToken?.let { refreshToken ->
                sharedPref.userTokens = UserTokens("abc", refreshToken, 0L, 300L)
            }
        }
        binding.ninthButton.setOnClickListener {
            // Mirror of the button above: keeps the access token and replaces the refresh token.
            sharedPref.userTokens?.accessToken?.let { accessToken ->
                sharedPref.userTokens = UserTokens(accessToken, "abc", 0L, 300L)
            }
        }

        binding.twelfthButton.setOnClickListener {
            // refreshToken suspends, so it runs in the fragment's lifecycleScope, which is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                sessionHandler.refreshToken()
            }
        }
        binding.thirteenthButton.setOnClickListener {
            // Opens the discount cards screen with both navigation arguments null.
            val action = DiscountCardsFragmentDirections.discountCardsAction(null, null)
            findNavController().navigate(action)
        }

        binding.fifteenthButton.setOnClickListener {
            viewModel.makeTestCallForErrorHandling()
        }

        binding.fourteenthButton.setOnClickListener {
            viewModel.makeTestCallForCustomErrorHandling()
        }

        binding.fifthButton.setOnClickListener {
            val intent = Intent(context, WebViewDebugActivity::class.java)
            startActivity(intent)
        }

        binding.tenthButton.setOnClickListener {
            InfoDialog.InfoDialogBuilder(
                context = context,
                style = InfoDialog.InfoDialogStyle.INFO,
                messageMain = "Let the app crash?",
                messagePrimaryAction = "OK",
                messageSecondaryAction = "Cancel",
                onPrimaryAction = {
                    throwTestCrash()
                },
            ).show()
        }

        // Only failures are handled; success responses are ignored. The trailing lambda passed to
        // handleError shows a toast.
        viewModel.response.observe(viewLifecycleOwner) { response ->
            if (response is Response.Failure) {
                errorHandler.handleError(
                    requireActivity(),
                    response.throwable,
                ) {
                    Toast.makeText(context, "Error button clicked", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The stored state is applied before the listener is attached, so this initial assignment
        // does not write back to preferences.
        binding.toggleSwitch.isChecked = sharedPref.notificationsEnabled
        binding.toggleSwitch.setOnCheckedChangeListener{ _, isChecked ->
            sharedPref.notificationsEnabled = isChecked
        }

        with(binding) {
            // Shows "---" when the formatter returns null for the stored sync date.
            titleText.text = "Last run: " + (DateTimeHelper.format(DateTimePattern.EEE_dd_MM_yyyy_HH_mm, sharedPref.lastSyncDate)?: "---")
            // Zero or negative stored ranges leave the fields empty.
            if (sharedPref.infocardRange > 0) firstInputLayout.editText?.setText(sharedPref.infocardRange.toString())
            if (sharedPref.deviceTicketRange > 0) secondInputLayout.editText?.setText(sharedPref.deviceTicketRange.toString())
            // The checkbox is checked only when the stored background interval equals 1.
            checkBox.isChecked = with(sharedPref.backgroundWorkInterval) {this == 1L ?: false}
            actionButton.setOnClickListener {
                try {
                    // toLong throws NumberFormatException on empty or non-numeric text, which the
                    // catch below handles; the 0 fallback applies only when there is no edit text.
                    val interval = firstInputLayout.editText?.text?.toString()?.toLong() ?: 0
                    val timeRange = secondInputLayout.editText?.text?.toString()?.toLong() ?: 0
                    // Checked stores 1, unchecked stores 30, which is the same value the checkbox
                    // state is restored from.
                    val time =if(checkBox.isChecked) 1L else 30L
                    // Both ranges must be positive; for example "5" and "0" show the error and
                    // nothing is saved.
                    if (interval <= 0 || timeRange <= 0) {
                        showInvalidInputError()
                        return@setOnClickListener
                    }
                    sharedPref.infocardRange = interval
                    sharedPref.deviceTicketRange = timeRange
                    sharedPref.backgroundWorkInterval = time
                    // Scheduling happens only after all three preferences are written, and the
                    // label then shows the server clock time rather than a stored run date.
                    backgroundWorkScheduler.schedule(true)
                    val lastRun = DateTimeHelper.format(DateTimePattern.EEE_dd_MM_yyyy_HH_mm, serverTime.dateTime)
                    titleText.text = "Last run: $lastRun"
                } catch (e: NumberFormatException) {
                    showInvalidInputError()
                }
            }
        }
    }
    private fun showInvalidInputError() = errorHandler.showError(
        requireActivity(),
        title = "Invalid input",
        userMessage = "Invalid input for infocard or deviceticket range",
    )
    @SuppressLint("ApplySharedPref")
    private fun clearAppDataAndRestart() {
        // Returns silently if the fragment is no longer attached to an activity.
        val ctx = activity ?: return
        viewModel.clearAppData()
        LoadingDialogController(ctx).show()
        // Runs in the view's lifecycle scope, so if the view is destroyed during the delay the
        // restart is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            AppRestarter.restart(ctx)
        }
    }
    private fun changeStage(stageName: String) {
        val ctx = activity ?: return
        // Selecting the stage that is already active does nothing.
        if (currentStage().name == stageName) return
        // clear app data and restart
        viewModel.clearAppData()
        // The new stage is written after clearAppData is called; valueOf only receives names taken
        // from AppStage.entries.
        sharedPref.appStage = AppStage.valueOf(stageName)
        LoadingDialogController(ctx).show()
        // do restart
        viewLifecycleOwner.lifecycleScope.launch {
            // The SDK is torn down before the delay and the restart.
            sjSdkManager.tearDown()
            delay(500)
            AppRestarter.restart(ctx)
        }
    }
    private fun currentStage(): AppStage = sharedPref.appStage
    private fun openVoucher(orderPartId: String) {
        val ctx = requireContext()
        // Builds the voucher URL from the entered order part id and opens it in the in-app web
        // screen.
        val url = TicketShopUrl(ctx).getVoucherUrl(orderPartId)
        val action = WebFragmentDirections.webUrlDirections(url)
        findNavController().navigate(action)
    }
    private fun openPostCheckout(orderId: String) {
        val ctx = requireContext()
        val url = TicketShopUrl(ctx).getPostCheckoutUrl(orderId)
        val action = WebFragmentDirections.webUrlDirections(url)
        findNavController().navigate(action)
    }
    private fun throwTestCrash() {
        // The suppression applies to the throw below, which is intentionally a generic exception.
        @Suppress("TooGenericExceptionThrown")
        throw RuntimeException("Test crash")
    }
    private fun saveDebugUrl(debugUrlForWebView: String?) {
        sharedPref.baseUrl = debugUrlForWebView
    }
    private fun setupTimeToggle() {
        // A nonzero lastAppStart means custom time is active, and that sets the toggle's initial
        // state.
        val timeEnabled = sharedPref.lastAppStart != 0L
        binding.secondToggleSwitch.isChecked = timeEnabled
        // Applied before the listener is attached, so restoring the state does not call
        // saveCustomTime.
        updateTimeEnabled()
        binding.secondToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Turning the toggle on seeds the custom time with the current server clock, and
                // turning it off passes null.
                viewModel.saveCustomTime(serverTime.timeMillis)
            } else {
                viewModel.saveCustomTime(null)
            }
            updateTimeEnabled()
            updateDateLabels()
        }
    }
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val currentTime = sharedPref.lastAppStart
        // Zero means no custom time, so the dialog opens on the device's current date.
        if (currentTime != 0L) {
            calendar.timeInMillis = currentTime
        }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            // The same Calendar is passed on, so the chosen date and the time chosen next combine
            // into one instant.
            showTimePicker(calendar)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
    private fun showTimePicker(calendar: Calendar) {
        TimePickerDialog(requireContext(), { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            // Seconds are zeroed, but milliseconds stay whatever the Calendar already held.
            calendar.set(Calendar.SECOND, 0)
            val selectedTime = calendar.timeInMillis
            viewModel.saveCustomTime(selectedTime)
            updateDateLabels()
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }
    private fun updateDateLabels() {
        // Falls back to the server clock when no custom time is stored, so the labels are never
        // empty.
        val time = sharedPref.lastAppStart.takeIf { it != 0L } ?: serverTime.timeMillis
        binding.thirdDetailText.text = "Date: " + dateFormat.format(Date(time))
        binding.fourthDetailText.text = "Time: " + timeFormat.format(Date(time))
    }
    private fun updateTimeEnabled() {
        val isEnabled = sharedPref.lastAppStart != 0L
        // When custom time is off, the labels are dimmed to 0.3 alpha and the date picker button
        // is disabled.
        val alpha = if (isEnabled) 1f else 0.3f
        binding.thirdDetailText.alpha = alpha
        binding.fourthDetailText.alpha = alpha
        binding.fifthText.alpha = alpha
        binding.sixthButton.isEnabled = isEnabled
    }
}
