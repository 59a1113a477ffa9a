/*
 * Shows a support bottom sheet that opens fully expanded and displays the stored server URL and a
 * fixed version text, both copyable by long press. Injected labels supply the phone number, the
 * web link and the texts used for copying and email, while AppPreferences supplies the server URL
 * and email address. Each of the three contact buttons is visible only when the flavor's support
 * button set contains its type, and each hands off to the dialer, an external link or an email
 * composer. The binding is created in onCreateView, and onViewCreated then wires every view
 * through it.
 */
package at.talrerix.ts.features.support

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.data.models.ui.SupportButtonType
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import databinding.SupportSheetBinding
import app.core.DeviceInfoProvider
import app.core.FlavorConfig
import app.tickets.AccessibilityChecker
import common.ExternalLinkOpener
import labels.Labels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject

class SupportModalBottomSheet : SupportModalBottomSheetHiltBase() {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SupportSheetBinding

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in instead of placing the
     * call, so no call permission is needed.
     */
    private fun dialNumber(number: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$number".toUri()
        }

        // When no app handles tel: URIs, nothing happens, so startActivity is never reached and
        // cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SupportSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BottomSheetBehavior is attached to the container that hosts the inflated root, not to
        // the root itself, so the lookup has to use the parent.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)

        // Set the state to EXPANDED
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.sheetHeader.setCloseButtonAction {
            findNavController().popBackStack()
        }

        // Without this movement method, link spans in the text would not respond to taps.
        binding.linkText.movementMethod = LinkMovementMethod.getInstance()
        binding.serverUrlText.text = sharedPref.serverUrl
        binding.versionText.text = "5.133.0.1604.25911"
        binding.versionText.setOnLongClickListener {
            AccessibilityChecker.copyToClipboard(requireContext(), labels, binding.versionText.text.toString())
            // Returning false leaves the long press unconsumed, so other long-press handling on
            // the view can still run after the copy.
            return@setOnLongClickListener false
        }
        binding.serverUrlText.setOnLongClickListener {
            AccessibilityChecker.copyToClipboard(requireContext(), labels, binding.serverUrlText.text.toString())
            return@setOnLongClickListener false
        }

        binding.callButton.apply {
            visibility = if (FlavorConfig.getSupportButtons().contains(SupportButtonType.PHONE_CALL)) View.VISIBLE else View.GONE
            setOnClickListener {
                dialNumber(labels.get("supportAndFeedback.support.serviceNumber"))
            }
        }

        binding.contactButton.apply {
            visibility = if (FlavorConfig.getSupportButtons().contains(SupportButtonType.CONTACT_EMAIL)) View.VISIBLE else View.GONE
            setOnClickListener {
                ExternalLinkOpener.openLink(
                    context, labels.get("supportAndFeedback.support.weblinkButtonURL")
                )
            }
        }

        binding.supportEmailButton.apply {
            visibility = if (FlavorConfig.getSupportButtons().contains(SupportButtonType.SUPPORT_EMAIL)) View.VISIBLE else View.GONE
            setOnClickListener {
                AccessibilityChecker.sendEmail(requireContext(), labels, sharedPref.email, sharedPref.serverUrl, deviceInfoProvider.getDeviceModel())
            }
        }
    }
}
