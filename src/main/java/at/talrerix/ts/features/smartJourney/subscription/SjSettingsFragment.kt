/*
 * Shows the subscription settings screen and switches its layout between three states: no
 * subscription for business profiles, an inactive or locked subscription, and an active
 * subscription with its payment method and a cancel option. While the view is at least started,
 * the stored person profile is observed. Each emission is compared with the previous one to decide
 * whether to leave the screen, open the subscription-ended screen or redraw the current state.
 * Deactivation goes through the view model, and its response drives a loading dialog, an
 * accessibility announcement or the error handler.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.models.user.SmartJourney
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import app.binding.AccountBinding
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import errors.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.Labels
import common.ExternalLinkOpener
import common.InfoDialog
import common.LoadingDialogController

class SjSettingsFragment : SettingsFragmentBase(R.layout.fragment_sj_settings) {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var binding: AccountBinding
    /**
     * Holds the last profile seen from the observable. It is null until the first emission, so the
     * first emission never matches either navigation branch and always redraws the state.
     */
    private var personProfile: PersonProfile? = null
    val viewModel: SjSettingsViewModel by viewModels()

    /**
     * Colors the scroll view background, which serves as the header color here. The color is
     * resolved through requireContext, so this may only run while the fragment is attached.
     */
    private fun setHeaderColor(@ColorRes colorRes: Int) {
        binding.scrollView.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    /**
     * Shown only for business profiles. In this state the logout button gets a listener that opens
     * the FAQ link.
     */
    private fun showNoSubscriptionState() {
        setHeaderColor(R.color.sj_header_inactive)
        binding.toolbar.showInactiveStyle()
        binding.headerLayout.visibility = View.VISIBLE
        binding.badgeLayout.visibility = View.VISIBLE
        binding.addButton.visibility = View.GONE
        binding.infoText1.visibility = View.GONE
        binding.listLayout.visibility = View.GONE
        binding.spacer.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.logoutButton.setOnClickListener(::onNoSubscriptionFaqClick)
    }

    private fun onNoSubscriptionFaqClick(v: View?) {
        ExternalLinkOpener.openUrl(context, labels.get("sj.mysmartjourney.faq.url"))
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Only the confirm action calls
     * deactivateSubscription, and the result comes back through viewModel.response, which
     * onViewCreated observes.
     */
    private fun showDeactivateDialog() {
        InfoDialog.InfoDialogBuilder(
            activity,
            InfoDialog.InfoDialogStyle.INFO,
            labels.get("sj.mysmartjourney.myabo.deactivate.title"),
            labels.get("sj.mysmartjourney.myabo.deactivate.text"),
            labels.get("sj.mysmartjourney.myabo.deactivate.button"),
            {
                viewModel.deactivateSubscription()
            },
            labels.get("general.cancelButton"),
            isCancelable = false,
        ).show()
    }

    /**
     * The same views are reused on every redraw, so each visibility and enabled flag this state
     * depends on is set explicitly here. smartJourney may be null, and then only the date subtitle
     * can be missing.
     */
    private fun showInactiveSubscription(smartJourney: SmartJourney?) {
        setHeaderColor(R.color.sj_header_inactive)
        binding.toolbar.showInactiveStyle()
        binding.headerLayout.visibility = View.VISIBLE
        binding.accountButton.setIconVisible(false)
        binding.accountButton.setDescriptionVisible(false)
        binding.spacer.visibility = View.GONE
        binding.settingsButton.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE

        // When format returns null, infoText1 is left unchanged, so it may keep text from an
        // earlier state.
        val cancelDate = DateTimeHelper.format(
            DateTimePattern.d_MMM_uuuu,
            DateTimeHelper.parseDateTime(smartJourney?.subscriptionDate)
        )
        cancelDate?.run {
            binding.infoText1.text =
                labels.get("sj.mysmartjourney.linkto.myabo.inactive.subtitle", cancelDate)
        }
        // Re-enabled before the lock check so that an earlier locked redraw does not leave the
        // button disabled after the lock is lifted.
        binding.addButton.isEnabled = true
        // Runs after the date subtitle, so a locked subscription replaces that text. It also shows
        // the settings button, without an icon or description.
        if (smartJourney?.locked == true) {
            binding.addButton.isEnabled = false
            binding.infoText1.text =
                labels.get("sj.mysmartjourney.myabo.locked.subtitle")
            binding.settingsButton.apply {
                visibility = View.VISIBLE
                setIconVisible(false)
                setDescriptionVisible(false)
            }
        }
    }

    /**
     * Hides the inactive header and shows the footer. The details button becomes the entry point
     * to the deactivate dialog.
     */
    private fun showActiveSubscription(smartJourney: SmartJourney) {
        binding.toolbar.showActiveStyle()
        setHeaderColor(R.color.sj_header_active)
        showPaymentMethod(smartJourney)
        binding.spacer.visibility = View.VISIBLE
        binding.accountButton.setIconVisible(true)
        binding.accountButton.setDescriptionVisible(true)
        binding.headerLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
        binding.detailsButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(::onCancelClick)
        }

        DateTimeHelper.format(
            DateTimePattern.d_MMM_uuuu,
            DateTimeHelper.parseDateTime(smartJourney.subscriptionDate)
        )?.let { formattedDate ->
            binding.infoText3.text = labels.get("sj.mysmartjourney.myabo.active.subtitle", formattedDate)
        }
    }

    private fun onCancelClick(view: View?) {
        showDeactivateDialog()
    }

    /**
     * The settings button is hidden first and shown only when a favorite payment instrument
     * exists. Its description is filled from the label with the card's brand and number.
     */
    private fun showPaymentMethod(smartJourney: SmartJourney) {
        binding.settingsButton.visibility = View.GONE
        smartJourney.paymentFavorite?.let { favorite ->
            binding.settingsButton.run {
                setDescription(
                    labels.get("sj.mysmartjourney.myPaymentInstrument.subtext", favorite.brand, favorite.cardNumber)
                )
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateSubscriptionState(smartJourney: SmartJourney?) {
        // The business flag comes from the stored profile, not from the argument, and it takes
        // priority over any subscription state.
        if (sharedPref.getPersonProfile()?.isB2b == true) {
            showNoSubscriptionState()
            return
        }
        // The branch is true only when smartJourney is non-null, so the non-null assertion below
        // cannot fail.
        when (smartJourney?.isActive == true) {
            true -> showActiveSubscription(smartJourney!!)
            else -> showInactiveSubscription(smartJourney)
        }
    }

    private fun navigateToActivation() {
        // Pops this fragment inclusively, so going back from the ended screen does not return
        // here. Single-top prevents a second copy if the navigation fires twice.
        val navOptions: NavOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.nav_enter)
            .setExitAnim(R.anim.nav_exit)
            .setPopUpTo(R.id.sjSettingsFragment, true)
            .setLaunchSingleTop(true)
            .build()
        val nav = findNavController()
        nav.navigate(R.id.sjSubscriptionEndedFragment, null, navOptions)
    }

    private fun onReactivateClick(view: View) {
        // Reads the date from the stored profile. A non-null date selects the action that carries
        // the "REACTIVATE_SUBSCRIPTION" argument; otherwise the action without arguments is used.
        val startDate = sharedPref.getPersonProfile()?.smartJourney?.subscriptionDate
        when (startDate != null) {
            true -> {
                val navController = findNavController()
                navController.navigate(
                    SjSettingsFragmentDirections.actionWithParams(
                        "REACTIVATE_SUBSCRIPTION"
                    )
                )
            }

            false -> {
                val navController = findNavController()
                navController.navigate(
                    SjSettingsFragmentDirections.actionWithoutArgs()
                )
            }
        }
    }

    private fun openPaymentMethod(view: View) {
        findNavController().navigate(SjSettingsFragmentDirections.actionToPaymentMethod())
    }

    private fun openAccount(view: View) {
        findNavController().navigate(SjSettingsFragmentDirections.actionToAccount())
    }

    private fun openLanguageSettings(view: View) {
        findNavController().navigate(SjSettingsFragmentDirections.actionToLanguageSettings())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding = AccountBinding.bind(view)
        // All listeners are registered once here. The state methods only add the logout and
        // details listeners and otherwise toggle visibility.
        binding.addButton.setOnClickListener(::onReactivateClick)
        binding.settingsButton.setOnClickListener(::openPaymentMethod)
        binding.accountButton.setOnClickListener(::openAccount)
        binding.languageButton.setOnClickListener(::openLanguageSettings)
        binding.profileButton.setOnClickListener(::openFaq)
        binding.themeButton.setOnClickListener(::openTermsOfUse)
        binding.helpButton.setOnClickListener(::openPrivacyPolicy)

        // Collection runs only while the view is started and restarts after each stop.
        // personProfile survives these restarts, so comparisons continue from the last profile
        // seen.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedPref.personProfileObservable.collect { profile ->
                    // A removed profile leaves the screen, a subscription that stopped being active
                    // navigates away, anything else refreshes the shown state.
                    when {
                        personProfile != null && profile == null -> {
                            (requireActivity() as? MainActivity)?.navigateToTab(R.id.account)
                        }

                        // Fires only on a change from active to not active. A subscription that
                        // was never active while observed stays on this screen and is redrawn.
                        personProfile?.smartJourney?.isActive == true && profile?.smartJourney?.isActive != true -> {
                            navigateToActivation()
                        }

                        else -> {
                            updateSubscriptionState(profile?.smartJourney)
                        }
                    }
                    // Assigned after every branch, including the navigating ones, so the next
                    // emission is compared with this profile.
                    personProfile = profile
                }
            }
        }

        val loading = LoadingDialogController(context)
        // Tied to the view lifecycle, so responses are not delivered once the view is destroyed.
        viewModel.response.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Loading -> loading.show()
                is Response.Success -> {
                    // On success the screen only announces the change and hides the dialog. The
                    // layout is redrawn only through the profile observable.
                    view.announceForAccessibility(labels.get("sj.mysmartjourney.deactivateButton.altText"))
                    loading.hide()
                }

                is Response.Failure -> {
                    loading.hide()
                    errorHandler.handleError(requireActivity(), response.throwable)
                }
            }
        }
        // Called after both observers are registered, so the work is requested once the screen can
        // react to its results.
        viewModel.fetchPersonProfile()
    }

    /**
     * The three link handlers below differ only in the label key that supplies the URL.
     */
    private fun openFaq(view: View) {
        ExternalLinkOpener.openUrl(context, labels.get("sj.mysmartjourney.faq.url"))
    }

    private fun openTermsOfUse(view: View) {
        ExternalLinkOpener.openUrl(context, labels.get("sj.mysmartjourney.termsofuse.url"))
    }

    private fun openPrivacyPolicy(view: View) {
        ExternalLinkOpener.openUrl(context, labels.get("sj.mysmartjourney.privacy.url"))
    }
}
