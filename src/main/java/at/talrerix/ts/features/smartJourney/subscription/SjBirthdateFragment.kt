/*
 * Collects the user's birthdate before creating a subscription. The primary button opens a
 * Material date picker limited to today or earlier. The chosen date is stored as a year-month-day
 * string, and the button's text shows it in a day-month-year form. The secondary button navigates
 * to the payment step with "CREATE_SUBSCRIPTION" and that stored birthdate.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.binding.TwoButtonBinding
import app.core.toLocalDateTime
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import at.talrerix.ts.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import labels.Labels
import java.time.LocalDateTime
import javax.inject.Inject

class SjBirthdateFragment : BirthdateFragmentBase(R.layout.sj_birthdate) {

    private lateinit var binding: TwoButtonBinding
    @Inject lateinit var labels: Labels
    /**
     * Stays null until a date is picked and is held only in this field.
     */
    private var birthdate: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TwoButtonBinding.bind(view)

        binding.toolbar.setCloseButtonAction { navigateBack(this) }
        binding.primaryButton.setOnClickListener { onPickDateClicked(this, it) }
        binding.secondaryButton.setOnClickListener { navigateToCreateSubscription(this, it) }
    }

    private fun showDatePicker() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(labels.get("sj.subscription.addbirthdate.title"))
            .setCalendarConstraints(buildCalendarConstraints())
            .build()
        // The picker is shown on the activity's fragment manager with no tag.
        picker.show(requireActivity().supportFragmentManager, null)
        picker.addOnPositiveButtonClickListener { onDateSelected(this, it) }
    }

    private fun buildCalendarConstraints(): CalendarConstraints {
        // The end bound stops navigation to later months, and the backward validator disables
        // future days within the current month.
        return CalendarConstraints.Builder()
            .setEnd(MaterialDatePicker.todayInUtcMilliseconds())
            .setValidator(DateValidatorPointBackward.now())
            .build()
    }

    companion object {
        private fun navigateBack(it: SjBirthdateFragment) {
            it.findNavController().navigate(SjBirthdateFragmentDirections.actionToSjSettings())
        }

        private fun onPickDateClicked(it: SjBirthdateFragment, view: View) {
            it.showDatePicker()
        }

        private fun navigateToCreateSubscription(it: SjBirthdateFragment, view: View) {
            it.findNavController().navigate(
                SjBirthdateFragmentDirections.actionToAddPaymentMethod("CREATE_SUBSCRIPTION", it.birthdate)
            )
        }

        private fun onDateSelected(it: SjBirthdateFragment, millis: Long) {
            // The picker hands over the selection as epoch milliseconds, which is converted before
            // formatting.
            val date: LocalDateTime = millis.toLocalDateTime()
            // The same date is kept in two formats: year-month-day for the navigation argument,
            // day-month-year for what the user sees.
            it.birthdate= DateTimeHelper.format(DateTimePattern.yyyy_MM_dd, date)
            val displayDate= DateTimeHelper.format(DateTimePattern.dd_MM_yyyy, date)
            it.binding.primaryButton.text = displayDate
            // Enables continuing once a date has been chosen.
            it.binding.secondaryButton.isEnabled = true
        }
    }
}
