/*
 * Builds the account screen and switches it between a logged-in and an anonymous layout based on
 * the person profile stored in AppPreferences. Each profile emission refreshes the greeting,
 * avatar, link buttons and settings rows, and a non-null profile triggers fetches on
 * AccountViewModel. Discount cards from the view model feed a ViewPager adapter with a tab
 * indicator. Logout results come back through the view model's response LiveData, which drives a
 * loading dialog and a snackbar. In the external-login flavor, a KTOE panel combines login state
 * with the view model's active card, and view-model errors open an info dialog.
 */
package at.talrerix.ts.features.account

import app.tickets.AccessibilityChecker
import app.adapters.DiscountCardAdapter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.smartJourney.SmartJourneyTrackingState
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarType
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.web.WebFragmentDirections
import com.google.android.material.tabs.TabLayoutMediator
import common.ExternalLinkOpener
import common.InfoDialog.InfoDialogBuilder
import common.InfoDialog.InfoDialogStyle
import common.LoadingDialogController
import common.SnackBarManager
import app.core.DevSettings
import app.core.FlavorConfig
import app.core.GsonHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAccountBinding
import errors.ErrorHandler
import javax.inject.Inject
import sj.SjTracking
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import labels.Labels
import timber.log.Timber

@AndroidEntryPoint
class AccountFragment : HiltAccountFragment(R.layout.fragment_account) {

    //region Private Properties
    private lateinit var binding: FragmentAccountBinding
    /**
     * Scoped to this fragment, so the same view model instance serves every view this fragment
     * creates.
     */
    private val viewModel: AccountViewModel by viewModels()
    /**
     * Created in setupDiscountCards, which onViewCreated calls before observeAll so the cards
     * observer never sees it uninitialised.
     */
    private lateinit var discountCardAdapter: DiscountCardAdapter
    /**
     * Replaced by a new controller on every Loading response, and dismissed by showLogoutSnackBar
     * and onDestroyView.
     */
    private var loadingDialog: LoadingDialogController? = null

    //endregion

    @Inject lateinit var sharedPref: AppPreferences
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var snackBarManager: SnackBarManager
    @Inject lateinit var labels: Labels
    //endregion

    //region Lifecycle Methods
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAccountBinding.bind(view)
        loadingDialog = LoadingDialogController(context)

        // Order matters: the adapter must exist before observeDiscountCards registers a LiveData
        // observer, which can deliver a stored value immediately.
        setupDiscountCards()
        observeAll()
    }

    /**
     * In the external-login flavor the card status is requested again on every resume, so the KTOE
     * panel is recomputed each time the screen returns.
     */
    override fun onResume() {
        super.onResume()

        if (FlavorConfig.isExternalLogin()){
            viewModel.checkCardStatus()
        }
    }

    /**
     * Called only from onPersonProfileChanged with a non-null profile, so anonymous users never
     * trigger these requests; each new profile emission repeats both.
     */
    private fun fetchAccountData() {
        viewModel.fetchPersonProfile()
        viewModel.fetchDiscountCards()
    }
    //endregion

    //region Observers
    private fun observeAll() {
        observeAuthState()
        observeResponse()
        observeDiscountCards()
    }

    private fun observeAuthState() {
        // repeatOnLifecycle cancels collection when the view drops below STARTED and relaunches it
        // on the next start, re-running the collect block.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedPref.personProfileObservable.collect { personProfile ->
                    onPersonProfileChanged(personProfile)
                }
            }
        }

        // combine emits a pair only after both flows have emitted once, then on every change of
        // either. For example, no profile and no card gives (false, null), which hides ktoeButton
        // and shows signInButton.
        if (FlavorConfig.isExternalLogin()){
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    combine(
                        sharedPref.personProfileObservable.map { it != null },
                        viewModel.activeCardFlow
                    ) { isLoggedIn, card ->
                        isLoggedIn to card
                    }.collectLatest { (isLoggedIn, card) ->
                        updateKtoeCard(isLoggedIn, card)
                    }
                }
            }
        } else listOf(binding.ktoeButton, binding.signInButton).forEach {
            // In other flavors both panels are hidden once here and stay hidden, because
            // updateKtoeCard is never reached.
            it.isVisible = false
        }
    }

    private fun observeDiscountCards() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.cards.observe(viewLifecycleOwner) { list -> onDiscountCards(list) }

        if (FlavorConfig.isExternalLogin()) {
             viewLifecycleOwner.lifecycleScope.launch {
                 repeatOnLifecycle(Lifecycle.State.STARTED) {
                     // Every item from errors opens the invalid-card dialog, so two emissions
                     // produce two dialogs.
                     viewModel.errors.collect {
                         showKtoeInvalidDialog()
                         AccessibilityChecker.check(requireContext())
                     }
                 }
             }
        }
    }

    private fun observeResponse() {
        viewModel.response.observe(viewLifecycleOwner) { response ->
            handleResponse(response)
        }
    }
    //endregion

    //region Observers handler

    //response handler
    private fun handleResponse(response: Response<*>?) {
        // Loading shows a fresh loading dialog. Success and Failure look the same to the user: the
        // dialog is dismissed and the logout snackbar appears, while Failure is also logged. A
        // null value does nothing.
        when (response) {
            is Response.Loading<*> -> {
                loadingDialog = LoadingDialogController(context).also { it.show() }
            }

            is Response.Success<*> -> {
                showLogoutSnackBar()
            }

            is Response.Failure<*> -> {
                showLogoutSnackBar()
                Timber.d(response.throwable)
            }

            null -> Unit
        }
    }

    /**
     * Dismisses any loading dialog before showing the snackbar. The cast means the host activity
     * must be MainActivity, or a ClassCastException is thrown.
     */
    private fun showLogoutSnackBar() {
        loadingDialog?.dismiss()
        snackBarManager.show(SnackBarModel(
            snackBarType = SnackBarType.LOGOUT,
            isTextCapsized = true),
            requireActivity() as MainActivity
        )
    }

    //endregion

    //region Navigator

    private fun navigate(action: NavDirections) {
        // NavController throws IllegalArgumentException when the action is unknown from the
        // current destination, such as after a repeated click. Here that case is logged instead of
        // crashing.
        try{
            findNavController().navigate(action)
        } catch (e: IllegalArgumentException) {
            Timber.d(e)
        }
    }
    //endregion

    //region UI
    private fun onPersonProfileChanged(personProfile: PersonProfile?) {
        // The UI is updated for both null and non-null profiles, but data is fetched only when
        // logged in.
        updateProfile(personProfile)

        if (personProfile != null) {
            fetchAccountData()
        }
    }

    private fun updateProfile(personProfile: PersonProfile?) {
        updateLoginState(personProfile)
        updateLinks(personProfile)
        updateSettingsSection(isLoggedIn = personProfile != null)
    }

    private fun updateSettingsSection(isLoggedIn: Boolean) {
        binding.settingsSectionSpace.isVisible = isLoggedIn
        binding.settingsTitle.text = getSettingsTitle(isLoggedIn)

        // These run on every profile emission. setOnClickListener replaces any earlier listener,
        // so repeated calls do not stack handlers.
        setupDevButton()
        setupPersonalDetails(isLoggedIn)
        setupAccountSettings(isLoggedIn)
        setupImprint()
        setupHelp()
        setupDataPrivacy()
        setupLogout(isLoggedIn)
    }

    private fun getSettingsTitle(isLoggedIn: Boolean): String = when {
        isLoggedIn -> labels.get("settings.listtitle.loggedin")
        else -> labels.get("settings.listtitle.anonymous")
    }

    /**
     * Listeners are set only in the logged-out branch. When logged in they remain attached, but
     * loginContainer is hidden.
     */
    private fun updateLoginState(personProfile: PersonProfile?) {
        val isLoggedIn = personProfile != null
        binding.loginContainer.isVisible = !isLoggedIn
        binding.userGreetingContainer.isVisible = isLoggedIn
        binding.accountBackgroundGradient.isVisible = !isLoggedIn
        if (personProfile != null) {
            updateUserName(personProfile)
            updateAvatar(personProfile)
        } else {
            binding.loginButton.setOnClickListener {
                (requireActivity() as MainActivity).startLoginFlow()
            }
            binding.registrationButton.setOnClickListener {
                // The registration URL is built on each click from the current context.
                val directions = WebFragmentDirections.webUrlDirections(
                    TicketShopUrl(requireContext()).getRegistrationUrl()
                )
                navigate(directions)
            }
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away, and the reference is dropped so later
        // Loading responses start from null.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    private fun updateUserName(personProfile: PersonProfile) {
        // Null and blank parts are dropped before joining. For example, first "Jo" and last "  "
        // gives "Jo", and first "Jo" and last "Lee" gives "Jo Lee".
        val userName = listOfNotNull(personProfile.firstName, personProfile.lastName).filter { it.isNotBlank() }.joinToString(" ")
        binding.userNameText.text = userName
    }

    private fun updateAvatar(personProfile: PersonProfile) {
        // The first character of each name, with null or empty names adding nothing. For example,
        // "Jo" and "Lee" gives "JL", and a null last name gives "J". Characters are not
        // case-converted.
        val avatarText = "${personProfile.firstName?.firstOrNull() ?: ""}${personProfile.lastName?.firstOrNull() ?: ""}"
        // The avatar bitmap is drawn from the initials over a gradient between the two account
        // colours at a 90-degree angle.
        binding.avatarImage.setImageDrawable(
            BitmapDrawable(
                context?.resources,
                ExternalLinkOpener.createAvatar(
                    text = avatarText,
                    startColor = ContextCompat.getColor(requireContext(), R.color.accountGradientStart),
                    endColor = ContextCompat.getColor(requireContext(), R.color.accountGradientEnd),
                    angle = 90f
                )
            )
        )
    }

    /**
     * Recomputed from scratch on every (login, card) pair. The button's visibility depends only on
     * login, while the card decides its texts and where a click goes.
     */
    private fun updateKtoeCard(
        isLoggedIn: Boolean,
        klimaticket: DiscountCardDisplayModel?,
    ) {
        val isCardPresented = klimaticket != null

        binding.ktoeButton.isVisible = isLoggedIn

        if (isCardPresented){
            // The card's name is passed as an argument to the label lookup.
            binding.ktoeButton.setTitle(title =
                labels.get("myaccount.ktoe.showKtoePanel.title", klimaticket?.name))
            binding.ktoeButton.setDescription(description = labels.get("myaccount.ktoe.showKtoePanel.subtext"))
        } else{
            binding.ktoeButton.setTitle(title = labels.get("myaccount.ktoe.addKtoePanel.title"))
            binding.ktoeButton.setDescription( description = labels.get("myaccount.ktoe.addKtoePanel.subtext"))
        }

        // The listener captures this call's card value, so a click uses the most recent pair. It
        // navigates through the button's controller directly rather than through navigate().
        binding.ktoeButton.setOnClickListener {
            if (isCardPresented) {
                binding.ktoeButton.findNavController().navigate(
                    DiscountCardsFragmentDirections.discountCardsAction(
                        kkmsCardIds = null,
                        orderPartIds = GsonHolder.gson.toJson(listOfNotNull(klimaticket?.orderPartId)),
                        selectedOrderPartId = klimaticket?.orderPartId,
                        includeUserAddedCards = true,
                    ),
                )
            } else {
                binding.ktoeButton.findNavController().navigate(
                    AccountFragmentDirections.actionToAccountSettings(),
                )
            }
        }

        // The sign-in panel is the inverse of ktoeButton, and it starts the login flow with the
        // add-card redirect flag.
        binding.signInButton.isVisible = !isLoggedIn
        binding.signInButton.setOnClickListener {
            (requireActivity() as MainActivity).startLoginFlow(
                redirectToAddKlimaticket = true
            )
        }
    }

    /**
     * For example, a logged-in verified user sees discounts, payment favorites and customer
     * permissions, but not coupons or the bonus portal, before any flavor toggles are applied.
     */
    private fun updateLinks(personProfile: PersonProfile?) {
        val isLoggedIn = personProfile != null
        val isVerified = personProfile?.isVerified == true

        binding.discountsButton.isVisible = isLoggedIn
        binding.discountsButton.setOnClickListener { onDiscountsClick() }

        binding.couponsButton.isVisible = isLoggedIn && !isVerified
        // In the email-support-only flavor, an enabled DisableCoupons toggle hides coupons. The
        // two checks below instead need their toggle enabled to keep the button visible.
        if (FlavorConfig.isEmailSupportOnly()) binding.couponsButton.isVisible =
            binding.couponsButton.isVisible && !sharedPref.isFeatureToggleEnabled(
                FeatureToggleKey.DisableCoupons
            )
        binding.couponsButton.setOnClickListener {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getCouponsUrl()
            )
            navigate(directions)
        }

        binding.paymentFavoritesButton.isVisible = isLoggedIn
        if (FlavorConfig.isEmailSupportOnly()) binding.paymentFavoritesButton.isVisible =
            binding.paymentFavoritesButton.isVisible && sharedPref.isFeatureToggleEnabled(
                FeatureToggleKey.ShowPaymentFavorites
            )
        binding.paymentFavoritesButton.setOnClickListener {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getPaymentFavoritesUrl()
            )
            navigate(directions)
        }

        binding.customerPermissionsButton.isVisible = isLoggedIn
        if (FlavorConfig.isEmailSupportOnly()) binding.customerPermissionsButton.isVisible =
            binding.customerPermissionsButton.isVisible && sharedPref.isFeatureToggleEnabled(
                FeatureToggleKey.ShowNewsletterSettings
            )
        binding.customerPermissionsButton.setOnClickListener {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getCustomerPermissionsUrl()
            )
            navigate(directions)
        }

        // The bonus portal needs its toggle in every flavor, on top of being logged in and not
        // verified.
        binding.bonusPortalButton.isVisible = isLoggedIn && !isVerified &&
                sharedPref.isFeatureToggleEnabled(
                    FeatureToggleKey.ShowBonusPortalPanel
                )
        binding.bonusPortalButton.wrapTitleWidth()
        binding.bonusPortalButton.setOnClickListener {
            ExternalLinkOpener.open(
                requireContext(),
                labels.get("settings.list.railblazerPoints.link")
            )
        }
    }

    private fun onDiscountCards(list: List<DiscountCardDisplayModel>) {
        // Visibility is updated in the submitList callback, after the adapter has taken the list,
        // so the pager and tabs follow what the adapter holds.
        discountCardAdapter.submitList(list) {
            updateDiscountPreview(list)
        }
        AccessibilityChecker.check(requireContext())
    }

    private fun updateDiscountPreview(list: List<DiscountCardDisplayModel>) {
        // For example, 0 cards hides both views, 1 card shows the pager without tabs, and 3 cards
        // show both.
        binding.discountPreviewTabLayout.isVisible = list.count() > 1
        binding.profileDiscountCardViewPager.isVisible = list.isNotEmpty()
    }

    private fun setupDiscountCards() {
        discountCardAdapter = DiscountCardAdapter(
            labels = labels,
            // The tab has its own bonus-portal and all-discounts rows.
            bonusPortalAvailable = false,
            onCardClicked = { onDiscountCardClick(it) },
            onBonusPortalClicked = { onDiscountsClick() },
        )
        binding.profileDiscountCardViewPager.adapter = discountCardAdapter

        // The empty tab callback leaves tabs untitled, so they act only as a page indicator.
        // attach keeps the tab count in step with the adapter.
        TabLayoutMediator(
            binding.discountPreviewTabLayout,
            binding.profileDiscountCardViewPager,
        ) { _, _ -> }.attach()
    }

    private fun onDiscountCardClick(model: DiscountCardDisplayModel) {
        // The destination takes a non-null Int, so a missing kkmsCardId is passed as
        // Int.MIN_VALUE. Both ID lists are empty strings here, unlike the JSON list sent from the
        // KTOE panel.
        navigate(DiscountCardsFragmentDirections.discountCardsAction(kkmsCardIds = "",
            orderPartIds = "",
            selectedCardKkmsId = model.kkmsCardId ?: Int.MIN_VALUE,
            selectedOrderPartId = model.orderPartId))
    }

    private fun setupHelp() {
        binding.helpButton.setOnClickListener {
            navigate(AccountFragmentDirections.actionToHelp())
        }
    }

    private fun setupLogout(isLoggedIn: Boolean) {
        binding.logoutButton.isVisible = isLoggedIn
        binding.logoutButton.setOnClickListener {
            // While SjTracking is active the click shows a warning dialog, and the view model's
            // logout is not called from that path.
            if (SjTracking.trackingActive.value) {
                showSjLogoutDialog()
            } else {
                viewModel.logout()
            }
        }
    }

    private fun setupPersonalDetails(isLoggedIn: Boolean) {
        binding.personalDetailsButton.isVisible = isLoggedIn
        binding.personalDetailsButton.setOnClickListener {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getPersonalDetailsUrl()
            )
            navigate(directions)
        }
    }

    private fun setupDataPrivacy() {
        binding.dataPrivacyButton.setOnClickListener {
            ExternalLinkOpener.open(requireContext(), labels.get("homescreen.loginBox.dataPrivacy.url"))
        }
    }

    private fun setupImprint() {
        binding.imprintButton.setOnClickListener {
            navigate(AccountFragmentDirections.actionToImprint())
        }
    }

    private fun setupDevButton() {
        with(binding.devSettingsButton) {
            // Shown on every build except release builds.
            isVisible = !DevSettings.isReleaseBuild()
            setOnClickListener {
                // Navigates through the button's own nav controller, without the fragment's error handling
                findNavController().navigate(AccountFragmentDirections.actionToPrivacy())
            }
        }
    }

    private fun setupAccountSettings(isLoggedIn: Boolean) {
        binding.accountSettingsButton.isVisible = isLoggedIn
        binding.accountSettingsButton.setOnClickListener {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getAccountSettingsUrl()
            )
            navigate(directions)
        }
    }

    //endregion

    //region Dialogs

    private fun showDisabledDialog() {
        // Opened from onDiscountsClick when discounts are blocked by journey tracking.
        InfoDialogBuilder(
            context = requireContext(),
            style = InfoDialogStyle.INFO,
            title = labels.get("settings.discounts.disabled.dialog.title"),
            message = labels.get("settings.discounts.disabled.dialog.text"),
            buttonLabel = labels.get("settings.discounts.disabled.dialog.buttontext"),
        ).show()
    }

    private fun showKtoeInvalidDialog() {
        InfoDialogBuilder(
            requireContext(),
            InfoDialogStyle.INFO,
            title = labels.get("myaccount.ktoe.ktoeInvalidDialog.title"),
            message = labels.get("myaccount.ktoe.ktoeInvalidDialog.text"),
            buttonLabel = labels.get("myaccount.ktoe.ktoeInvalidDialog.addButton.text"),
            onPositiveClick = { findNavController().navigate(AccountFragmentDirections.actionToAccountSettings()) },
            negativeButtonLabel = labels.get("general.closeButton"),
        ).show()
    }

    private fun showSjLogoutDialog() {
        InfoDialogBuilder(
            requireContext(),
            InfoDialogStyle.INFO,
            title = labels.get("sj.warning.logout.title"),
            message = labels.get("sj.warning.logout.text"),
            buttonLabel = labels.get("sj.warning.logout.endjourney.buttontext"),
            onPositiveClick =  { (requireActivity() as MainActivity).bottomNavigationView.selectedItemId = R.id.account },
            negativeButtonLabel = labels.get("general.cancelButton"),
        ).show()
    }

    //endregion

    //region Other
    private fun onDiscountsClick() {
        // A null sjUserInfo counts as not another device. Discounts open only when tracking is
        // inactive here and the tracking state is not OTHER_DEVICE; otherwise the disabled dialog
        // is shown.
        val isOtherDevice = sharedPref.sjUserInfo?.trackingState == SmartJourneyTrackingState.OTHER_DEVICE
        if (!SjTracking.trackingActive.value && !isOtherDevice) {
            val directions = AccountFragmentDirections.actionToWeb(
                TicketShopUrl(requireContext()).getDiscountsUrl()
            )
            navigate(directions)
        } else {
            showDisabledDialog()
        }
    }
}
//endregion
