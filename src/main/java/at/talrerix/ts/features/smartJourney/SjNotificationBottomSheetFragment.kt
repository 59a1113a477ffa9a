/*
 * Shows a notification as a bottom sheet, nearly full height. Its title and message are looked up
 * in the labels using the keys passed through navigation arguments built by
 * SjFragmentDirections.actionToSjNotification. The TRACKING_IDLE type gets a red accent background
 * and every other type the basic one. When the redirect flag is set and the device can resolve the
 * battery saver settings screen, an action button is shown that opens it.
 */
package at.talrerix.ts.features.smartJourney

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.binding.ButtonImageBinding
import at.talrerix.ts.R
import at.talrerix.ts.features.smartJourney.model.SjNotificationType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import at.talrerix.ts.features.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import labels.Labels

@AndroidEntryPoint
class SjNotificationBottomSheetFragment : BaseBottomSheetFragment() {
    @Inject
    lateinit var labels: Labels

    /**
     * Despite its name, viewModel holds only the navigation arguments, read lazily from the
     * fragment arguments.
     */
    private val viewModel: SjNotificationBottomSheetFragmentArgs by navArgs()
    lateinit var binding: ButtonImageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.button_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This assumes the inflated view sits directly in the sheet container.
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent's layout params
        // carry no BottomSheetBehavior.
        val dialog = view.parent as View
        val behavior = BottomSheetBehavior.from(dialog)
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // The half-expanded state covers 95 percent of the available height.
        behavior.halfExpandedRatio = 0.95f
        binding = ButtonImageBinding.bind(view)
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (viewModel.dialogType == SjNotificationType.TRACKING_IDLE) R.color.bg_red_accent
                else R.color.bg_basic
            )
        )
        binding.titleText.text = labels.getLabel(viewModel.dialogTitleLabelKey)
        binding.subtitleText.text =
            labels.getLabel(viewModel.dialogMessageLabelKey)

        binding.toolbar.setCloseButtonAction { dismiss() }

        // When the flag is false, the action button is left as the layout defines it.
        if (viewModel.redirectToBatterySettings) {
            val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                // FLAG_ACTIVITY_NEW_TASK opens the system settings screen in its own task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // resolveActivity returns null when no activity on the device handles the battery
            // saver settings action. In that case no button is offered, rather than risking
            // ActivityNotFoundException.
            val canRedirect = intent.resolveActivity(requireContext().packageManager) != null

            if (canRedirect) {
                binding.actionButton.isVisible = true
                binding.actionButton.setOnClickListener { startActivity(intent) }
            }
        }
    }
}
