/*
 * Builds the subscription account-activation screen and sends the user on to the next step once
 * the terms are accepted. The stored profile is read when the view is created. It decides whether
 * the newsletter opt-in is shown and, on "continue", whether the flow goes straight to adding a
 * payment method. The terms checkbox controls whether the continue button is enabled, and the
 * privacy and terms links open URLs taken from labels. Click handlers live in the companion object
 * and receive the fragment instance explicitly, so they reach the binding and injected fields
 * through that parameter.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import app.binding.SjAccountActivationBinding
import at.talrerix.ts.R
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import common.ExternalLinkOpener
import landeLix.NewsletterDialogFragment
import landeLix.NewsletterDialogListener
import labels.Labels
import javax.inject.Inject

/**
 * Implements NewsletterDialogListener so the newsletter dialog it opens can report the user's
 * choice back through onNewsletterChanged.
 */
class SjAccountActivationFragment : AccountActivationFragmentBase(R.layout.sj_account_activation), NewsletterDialogListener {

    private lateinit var binding: SjAccountActivationBinding
    @Inject lateinit var sharedPref: AppPreferences
    @Inject lateinit var labels: Labels

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SjAccountActivationBinding.bind(view)
        // The profile is read once here and captured by the continue click listener, so a profile
        // stored after this point is not seen by that click.
        val profile: PersonProfile? = sharedPref.getPersonProfile()

        bindNewsletterOptIn()
        bindClickListeners()
        bindClickableLinks()

        binding.sjToolbar.setCloseButtonAction { navigateBack(this) }
        binding.sjContinueButton.setOnClickListener { onContinueClicked(profile, this, it) }
    }

    private fun bindNewsletterOptIn() {
        val profile: PersonProfile? = sharedPref.getPersonProfile()
        if (profile != null) {
            // A null permissions object makes both flags false, so the opt-in is then shown; it is
            // hidden as soon as either flag is true.
            val immutableAllowed = profile.permissions?.personalNewsletter == true
            val mutableAllowed = profile.permissions?.newsletterOptIn == true
            // When the profile is null this line is skipped and the container keeps whatever
            // visibility the layout gives it.
            binding.sjNewsletterContainer.visibility = if (immutableAllowed || mutableAllowed) View.GONE else View.VISIBLE
        }
        binding.sjNewsletterInfo.setOnClickListener { showNewsletterDialog(this, it) }
        // The label is parsed as HTML in legacy mode, so markup inside the label text renders as
        // formatting on the checkbox.
        binding.sjNewsletterCheckbox.text = HtmlCompat.fromHtml(
            labels.get("settings.customerPermissions.personalNewsletter.checkbox.text"),
            HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onNewsletterChanged(granted: Boolean) {
        // Mirrors the dialog's result on the checkbox, so the dialog and the checkbox stay in
        // step.
        binding.sjNewsletterCheckbox.setChecked(granted)
    }

    private fun bindClickListeners() {
        // Toggle the terms checkbox when its container is clicked
        binding.sjTermsContainer.setOnClickListener { toggleTerms(this, it) }
        // Only enable the CTA button when the checkbox is ticked
        binding.sjTermsCheckbox.setOnCheckedChangeListener { _, checked -> onTermsCheckedChanged(this, checked) }
        binding.sjTermsCheckbox.text = labels.get("sj.subscription.acceptconditions.accept.termsofuse.text")
        // Open terms of use on click
        binding.sjTermsLink.setOnClickListener { openTermsOfUse(this, it) }
    }

    private fun bindClickableLinks() {
        binding.sjPrivacyLink.setOnClickListener { openPrivacyPolicy(this, it) }

        val clickableTextViews: List<TextView> = listOf(
            binding.sjPrivacyLink,
            binding.sjTermsLink,
        )

        // Setting the underline flag on each view's paint underlines that view's whole text,
        // marking both links as clickable.
        clickableTextViews.forEach { textView ->
            textView.paint.isUnderlineText = true
        }
    }

    companion object {
        private fun navigateBack(it: SjAccountActivationFragment) {
            it.findNavController().navigateUp()
        }

        private fun onContinueClicked(profile: PersonProfile?, it: SjAccountActivationFragment, view: View) {
            // "CREATE_SUBSCRIPTION" has to match an Action constant name exactly, because the
            // payment screen turns it back into an enum with Action.valueOf.
            if (profile?.birthDate != null) {
                // Birthdate already known -> continue to add payment method
                it.findNavController().navigate(SjAccountActivationFragmentDirections
                    .actionToAddPaymentMethod("CREATE_SUBSCRIPTION")
                )
            } else {
                // No birthdate known yet
                it.findNavController().navigate(SjAccountActivationFragmentDirections.actionWithoutArgs())
            }
        }

        private fun showNewsletterDialog(it: SjAccountActivationFragment, view: View) {
            NewsletterDialogFragment().show(it.childFragmentManager, "NewsletterDialogFragment")
        }

        private fun toggleTerms(it: SjAccountActivationFragment, view: View) {
            // Changing the checked state here also fires the checkbox's change listener, so
            // tapping the container updates the continue button too.
            it.binding.sjTermsCheckbox.setChecked(!it.binding.sjTermsCheckbox.isChecked)
        }

        private fun onTermsCheckedChanged(it: SjAccountActivationFragment, checked: Boolean) {
            // The continue button follows the checkbox exactly: ticked enables it, unticked
            // disables it again.
            it.binding.sjContinueButton.setEnabled(checked)
        }

        private fun openPrivacyPolicy(it: SjAccountActivationFragment, view: View) {
            // The URL comes from the label store rather than being built here, so changing the
            // link needs only a label change.
            val url: String = it.labels.get("sj.mysmartjourney.privacy.url")
            ExternalLinkOpener.open(it.context, url)
        }

        private fun openTermsOfUse(it: SjAccountActivationFragment, view: View) {
            val url: String = it.labels.get("sj.mysmartjourney.termsofuse.url")
            ExternalLinkOpener.open(it.context, url)
        }
    }
}
