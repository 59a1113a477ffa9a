/*
 * Builds a footer view that inflates its layout into itself, sets section visibility from
 * FeatureFlags and LicenseFlags, and wires every button to an action. Visibility is decided once
 * in init, so flag changes after construction are not reflected until a new Footer is created.
 * Most link buttons read a URL from labels by key and pass it to openUrl. The rate buttons open a
 * store intent, the email button hands stored preferences to AccessibilityChecker.sendEmail, and
 * the support and license buttons navigate through the nearest NavController.
 */
package at.talrerix.ts.views.custom

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.features.support.SupportFragmentDirections
import common.ExternalLinkOpener.openUrl
import app.tickets.AccessibilityChecker
import app.core.DeviceInfoProvider
import config.FeatureFlags
import config.LicenseFlags
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import databinding.FooterBinding
import labels.Labels
import javax.inject.Inject

class Footer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : FooterBase(context, attrs, defStyleAttr) {

    private val binding: FooterBinding
    /**
     * Injected by FooterBase when the view is built, before any click handler can run.
     */
    @Inject lateinit var labels: Labels
    @Inject lateinit var sharedPref: AppPreferences
    @Inject lateinit var deviceInfoProvider: DeviceInfoProvider

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToParent false and then calling addView makes the layout root a
        // single child of this view; passing true here as well would add it twice.
        binding = FooterBinding.inflate(inflater, this, false)
        addView(binding.root)

        // All three feature views follow the same flag, so they are shown or hidden together.
        listOf(
            binding.firstFeatureView,
            binding.secondFeatureView,
            binding.thirdFeatureView
        ).forEach { it.isVisible = FeatureFlags.showExtendedFooter() }

        val iconButtonRow = binding.iconButtonRow
        iconButtonRow.isVisible = FeatureFlags.showIconButtonRow()

        // These two views take the opposite of the icon-row flag: with the row shown only the
        // row's rate button appears, and with it hidden the rate action stays reachable from the
        // second row.
        listOf(
            binding.rateButtonSecondRow,
            binding.rateDividerTextView
        ).forEach { it.isVisible = !FeatureFlags.showIconButtonRow() }

        // isGone removes the button from layout rather than leaving an empty gap.
        binding.licenseListButton.isGone = LicenseFlags.hideLicenseList()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.navigateButton.setOnClickListener { onNavigateClick(it) }
        binding.faqButton.setOnClickListener { onFaqClick(it) }
        binding.conciliationButton.setOnClickListener { onConciliationClick(it) }

        binding.legalOverviewButton.setOnClickListener { onLegalOverviewClick(it) }
        binding.passengerRightsButton.setOnClickListener { onPassengerRightsClick(it) }
        binding.paymentMethodsButton.setOnClickListener { onPaymentMethodsClick(it) }
        binding.accessibilityButton.setOnClickListener { onAccessibilityClick(it) }
        binding.imprintButton.setOnClickListener { onImprintClick(it) }
        binding.privacyButton.setOnClickListener { onPrivacyClick(it) }

        // Both rate buttons share one handler, so only the visible one matters.
        val iconButtons = listOf(binding.rateButton, binding.rateButtonSecondRow)
        iconButtons.forEach { iconButton ->
            iconButton.setOnClickListener { onRateAppClick(it) }
        }


        binding.emailButton.setOnClickListener { onEmailClick(it) }
        binding.licenseListButton.setOnClickListener { onLicenseClick(it) }
    }

    private fun onPrivacyClick(it: View) {
        openUrl(context, labels.text("footer.general.items.privacy.url"))
    }

    /**
     * Tries the market scheme first; if no app handles it, the ActivityNotFoundException leads to
     * the same package's page on the web store.
     */
    private fun onRateAppClick(it: View) {
        try {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // No store app installed: open the store page in the browser instead
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                )
            )
        }
    }

    private fun onEmailClick(it: View) {
        // Passes the stored email, server URL and device model to sendEmail.
        AccessibilityChecker.sendEmail(context, labels, sharedPref.email, sharedPref.serverUrl, deviceInfoProvider.getDeviceModel())
    }

    private fun onLicenseClick(it: View) {
        // View.findNavController looks for a NavController among this view's ancestors and throws
        // IllegalStateException if none is found.
        findNavController().navigate(R.id.licenseList)
    }

    private fun onNavigateClick(it: View) {
        // Uses the generated directions action rather than a raw destination id.
        findNavController().navigate(SupportFragmentDirections.supportAction())
    }

    private fun onFaqClick(it: View) {
        openUrl(context, labels.text("footer.help.items.faq.url"))
    }

    private fun onConciliationClick(it: View) {
        openUrl(context, labels.text("footer.help.items.conciliation.url"))
    }

    private fun onLegalOverviewClick(it: View) {
        openUrl(context, labels.text("footer.legal.items.overview.url"))
    }

    private fun onPassengerRightsClick(it: View) {
        openUrl(context, labels.text("footer.legal.items.passengerRights.url"))
    }

    private fun onPaymentMethodsClick(it: View) {
        openUrl(context, labels.text("footer.legal.items.paymentMethods.url"))
    }

    private fun onAccessibilityClick(it: View) {
        // Like the other link handlers, the destination depends only on the label key, so changing
        // the link means changing the label text.
        openUrl(context, labels.text("footer.legal.items.accessibilityStatement.apps.url"))
    }

    private fun onImprintClick(it: View) {
        openUrl(context, labels.text("footer.general.items.imprint.url"))
    }
}
