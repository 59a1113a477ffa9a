/*
 * Hosts the app's navigation shell and reacts to app-wide events that are not tied to one screen.
 * On creation it reloads labels if the language changed, inflates the layout, and wires window
 * insets and the nav controller. It then registers observers on view-model LiveData and AppState
 * flows, and handles the launch intent as a deep link. Each destination change recomputes the home
 * flag, status bar content color, bottom bar visibility and a brightness override from the
 * destination's arguments. Deep links and view-model results all end in tab selection, graph
 * navigation or startLoginFlow. startLoginFlow stores LoginData in the view model before opening
 * the auth page, and a successful loginState later feeds handleLoginData for the redirect.
 */
package at.talrerix.ts

import app.tickets.AccessibilityChecker
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.NavigationUI
import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarType
import at.talrerix.ts.data.models.user.LoginData
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.account.AccountFragmentDirections
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentDirections
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.smartJourney.SmartJourneyManager
import at.talrerix.ts.features.support.SupportFragmentDirections
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.web.TsWebViewClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.ConfigProvider
import common.ExternalLinkOpener
import common.InfoDialog
import common.LoadingDialogController
import common.SnackBarManager
import common.SwipeListener
import app.core.DevSettings
import app.core.FlavorConfig
import app.core.GsonHolder
import app.core.LanguageManager
import core.getUserAgent
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMainBinding
import deeplink.DeeplinkCommand
import deeplink.DeeplinkCommandType
import deeplink.DeeplinkHandler
import deeplink.DeeplinkListener
import deeplink.DeeplinkShortcut
import errors.ErrorHandler
import landeLix.NewsletterDialog
import landeLix.TermsAndConditionsDialog
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import labels.LabelDownloader
import labels.Labels
import navbar.NavBarManager
import state.AppState
import timber.log.Timber

/**
 * Host activity for the bottom-navigation shell and cross-cutting UI concerns. It observes global app state,
 * drives deep links from [deeplinkHandler], toggles system bar / brightness behavior, and coordinates
 * launches such as login, punch-confirmation dialogs, and the preload WebView.
 * Screen content lives in the nav graph; graph destinations can call the public helpers of this activity.
 */
@AndroidEntryPoint
@SuppressLint("SetJavaScriptEnabled")
class MainActivity : HiltBaseActivity() {
    val viewModel: MainViewModel by viewModels()
    /**
     * Assigned in setupNavigation. It is public so graph destinations can navigate through it, and
     * any access before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Built in setupNavigation from the binding and preferences; only the destination listener
     * calls show, hide and updateTrackingState on it.
     */
    private lateinit var navBarManager: NavBarManager
    private lateinit var binding: ActivityMainBinding
    /**
     * The main bottom navigation view of the app
     */
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Localized text looked up by key; updateLabelsIfNeeded reloads it when the stored language no
     * longer matches LanguageManager.
     */
    @Inject lateinit var labels: Labels
    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var errorHandler: ErrorHandler

    @Inject lateinit var labelsDownloader: LabelDownloader

    /**
     * Used two ways here: observed for a connectivity Boolean in onCreate, and asked shouldPreload
     * before the preload WebView is built.
     */
    @Inject lateinit var networkStateLiveData: ConfigProvider

    @Inject lateinit var sharedPref: AppPreferences

    /**
     * The most recently shown loading dialog. Observers hide it through a safe call, so a result
     * that arrives before any showLoading is a no-op. Each showLoading replaces the reference.
     */
    private var dialog: LoadingDialogController? = null

    @Inject lateinit var sjSdkManager: SmartJourneyManager
    @Inject lateinit var snackBarManager: SnackBarManager

    /**
     * True only while this activity has applied its own brightness override, so
     * resetScreenBrightness restores the system value only when there is something to undo.
     */
    private var screenBrightnessReduced = false
    /**
     * Updated by the destination listener for non-dialog destinations only; the insets listener
     * reads it to decide whether the root gets top padding.
     */
    private var onHomeScreen = false
    /**
     * Set through setGeneralInfoShown and cleared whenever a non-dialog destination other than
     * home is shown; updateStatusBarColor reads it.
     */
    private var generalInfoShown = false
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window is edge-to-edge before any content exists;
        // setupWindowInsets then supplies the padding the layout needs.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        Timber.i("onCreate")

        // Check if language changed. if => parse labels again and download if outdated.
        updateLabelsIfNeeded()

        // Set view
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // The listener is attached to the root right after setContentView, so the first inset
        // dispatch already passes through it.
        setupWindowInsets()
        // Must run before the observers and handleDeepLink below, because they dereference
        // navController and bottomNavigationView, which are lateinit and assigned only here.
        setupNavigation()

        // Observe login, logout and punch ticket
        observeApplicationState()
        // Each Boolean updates AppState, the status bar and the offline text view; see
        // updateConnectivity.
        networkStateLiveData.observe(this) { isConnected ->
            updateConnectivity(isConnected)
        }
        observeLoginLiveData()
        observeLoginState()
        observeEmailChange()
        observePunchState()
        observeTickets()
        observeSearchHistory()
        observeDiscountState()

        // When a profile is already stored at launch, the Smart Journey user info is refetched
        // here too, not only after a login.
        refreshPersonIfNeeded()

        // Handle login intent extra
        handleLoginIntentExtra()

        // Check for pending dialogs to show
        checkPendingDialogs()
        // Only the launch intent is handled here; later intents delivered to the running activity
        // go through onNewIntent.
        handleDeepLink(intent)

        // The preload WebView is created only in debug mode, and WebView remote debugging is
        // additionally limited to non-release builds.
        if (AppState.isDebugMode) {
            if (!DevSettings.isReleaseBuild) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            setupPreloadWebView()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent still returns the launch intent;
        // handleLoginIntentExtra and the language-settings extra never see extras from this new
        // intent.
        handleDeepLink(intent)
    }

    override fun onStart() {
        super.onStart()
        // Asked on every start, including returns from the Custom Tab login page, not just on
        // first launch.
        viewModel.getSessionState()
        // Smart Journey
        if (sharedPref.personProfile != null && sjSdkManager.isSdkInitialized() && !sjSdkManager.isAuthorized()) {
            Timber.d("Sj checkSessionState() called by MainActivity onStart")
            sjSdkManager.checkSessionState(false)
        }
    }

    // =========================================================================
    // Helper Methods
    // =========================================================================

    private fun observeLoginState() {
        // Receives the result of activateUser, which the ACCOUNT_ACTIVATION deep-link command
        // starts after showing the loading dialog; Loading and any other variant are only used to
        // hide that dialog.
        viewModel.activateUserState.observe(this) { response ->
            dialog?.hide()
            if (response is Response.Success) {
                onLoginSuccess()
            } else if (response is Response.Failure) {
                errorHandler.showError(this, response.error)
            }
        }
    }

    private fun onLoginSuccess() {
        // After a successful activation the current session is logged out, the device tickets
        // screen is popped if it is on top, and the login flow opens.
        viewModel.logout()
        navController.currentDestination?.let {
            if (R.id.deviceTicketsFragment == it.id) navController.popBackStack()
        }
        startLoginFlow()
    }

    private fun onEmailChanged(newEmail: String) {
        // The session is logged out before the dialog appears; its login button restarts
        // startLoginFlow, and the new address is inserted into the dialog text.
        viewModel.logout()
        showEmailConfirmDialog(newEmail)
    }

    private fun onLoginError(it: Throwable) {
        dialog?.hide()
        // Once onboarding is done, a login failure shows the fixed not-possible dialog with a
        // store button instead of the raw error. The view model is notified and the stored flag is
        // cleared, so that branch depends on the flag having been set elsewhere.
        if (sharedPref.isOnboardingDone) {
            errorHandler.showErrorDialog(
                this,
                labels.getLabel("general.error.loginNotPossible.title"),
                labels.getLabel("general.error.loginNotPossible.message"),
                labels.getLabel("hybrid.error.appOutOfDate.button.store"),
                { openPlayStore() },
                labels.getLabel("general.closeButton"),
            )
            viewModel.handleLoginNotPossible()
            sharedPref.setLoginNotPossible(false)
        } else {
            errorHandler.showError(this, it)
        }
    }

    private fun onLoginSucceeded(loginData: LoginData?) {
        dialog?.hide()
        // Ordering: snackbar first, then the redirect from LoginData, then the profile refresh (a
        // profile may only now exist), then the pending terms and newsletter dialogs.
        snackBarManager.show(
            SnackBarModel(
                snackBarType = SnackBarType.LOGIN,
                shouldHide = true,
            ),
            this,
        )
        handleLoginData(loginData)
        refreshPersonIfNeeded()
        checkPendingDialogs()
    }

    /** Switches the bottom bar to the tab [tabId] (the check-in settings leave for the account tab). */
    fun navigateToTab(tabId: Int) {
        // Setting selectedItemId goes through the listener installed by
        // NavigationUI.setupWithNavController, so it navigates exactly like a tap on that item.
        bottomNavigationView.selectedItemId = tabId
    }

    fun startLoginFlow(
        redirectUrl: String? = null,
        webData: String? = null,
        redirectToMyAccount: Boolean = false,
        redirectToAddKlimaticket: Boolean = false,
    ) {
        // The redirect target is recorded in the view model before the browser opens, because
        // control leaves the app and the result comes back through loginState.
        viewModel.setLoginData(LoginData(redirectUrl, webData, redirectToMyAccount, redirectToAddKlimaticket))
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()
        // If no activity can handle the Custom Tab intent, the same auth URL is passed to
        // ExternalLinkOpener instead.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(TicketShopUrl(this).getAuthUrl()))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            ExternalLinkOpener.open(this, TicketShopUrl(this).getAuthUrl())
        }
    }

    fun openPlayStore() {
        // Example: a package name ending in ".canary" loses that suffix, so both variants open the
        // same store listing; names without the suffix are unchanged.
        val packageName = this.packageName.removeSuffix(".canary")
        try {
            // The market: scheme needs a store app; when none resolves, the https store page is
            // opened in its place.
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
        } catch (_: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri()))
        }
    }

    /**
     * Loads the ticket shop bundle in a hidden WebView. [ExternalLinkOpener.detach] removes the view again
     * once loading has finished.
     */
    private fun setupPreloadWebView() {
        if (networkStateLiveData.shouldPreload()) {
            val container = binding.root
            val wb = WebView(this)
            // The view is never shown; it exists only so the ticket shop bundle is fetched and run
            // with JavaScript and DOM storage enabled.
            wb.visibility = View.INVISIBLE
            wb.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                userAgentString = getUserAgent(wb.context, false)
            }
            // The client's completion callback captures wb and the root layout, so the view
            // detaches itself once loading finishes.
            wb.webViewClient = TsWebViewClient(sharedPref.appStage) {
                Timber.d("Preload webview finished, removing!")
                ExternalLinkOpener.detach(wb, binding.root)
            }
            wb.loadUrl(TicketShopUrl(this).getBundleUrl())
            // The view is added after loadUrl has been called on it; until detach runs it stays a
            // child of the root layout.
            container.addView(wb)
        }
    }

    private fun checkSmartJourneyRedirect() {
        // Three outcomes: no stored profile goes to the disclaimer, a profile without smartJourney
        // goes to smartJourneyFragment, and a smartJourney whose isActive is false or null also
        // goes there. Only isActive == true leaves the user on the current destination.
        sharedPref.personProfile?.let { user ->
            user.smartJourney?.let { smartJourney ->
                if (smartJourney.isActive != true) navigateToDestination(R.id.smartJourneyFragment)
            } ?: run {
                navigateToDestination(R.id.smartJourneyFragment)
            }
        } ?: run {
            navigateToDestination(R.id.disclaimerFragment)
        }
    }

    private fun resetScreenBrightness() {
        if (screenBrightnessReduced) {
            // Window attributes must be written back through window.attributes for the override
            // removal to take effect.
            val layoutParams = window.attributes
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = layoutParams
            screenBrightnessReduced = false
        }
    }

    private fun handleLoginIntentExtra() {
        val showLoginExtra = intent.getBooleanExtra("show_login", false)
        if (showLoginExtra) {
            startLoginFlow()
            // Clearing the extra keeps a recreated activity, which gets the same intent back, from
            // launching the login page a second time.
            intent.putExtra("show_login", false)
        }
    }

    private fun refreshPersonIfNeeded() {
        // Limited to the isOebb flavor and to users with a stored profile; other cases skip the
        // fetch entirely.
        if (FlavorConfig.isOebb && sharedPref.personProfile != null) {
            viewModel.fetchSmartJourneyUserInfo()
        }
    }

    private fun setupWindowInsets() {
        // Set up content below status bar and LeftBottom & RightBottom corners to be visible
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.root) { view, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The offline banner always gets the status bar's top inset as padding, whichever
            // branch below sets the root padding.
            binding.offlineTextview.updatePadding(
                top = systemBarInsets.top,
            )
            // The root gets no top padding on the home screen or when edge-to-edge is off;
            // elsewhere it is padded below the status bar. The bottom padding uses the larger of
            // the two bottom insets, for example status 0 and navigation 48 gives 48.
            if (onHomeScreen || !(AppState.isEdgeToEdge)) {
                view.updatePadding(
                    left = systemBarInsets.left,
                    right = systemBarInsets.right,
                    bottom = max(systemBarInsets.bottom, navigationBarInsets.bottom),
                    top = 0,
                )
            } else {
                view.updatePadding(
                    left = systemBarInsets.left,
                    right = systemBarInsets.right,
                    bottom = max(systemBarInsets.bottom, navigationBarInsets.bottom),
                    top = systemBarInsets.top,
                )
            }
            // Returning CONSUMED stops the insets from reaching child views, so fragments below
            // the root do not receive them and must rely on this padding.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun navigateToDestination(@IdRes destination: Int) {
        // Pops back to the graph's start destination (kept on the stack), saves the popped state
        // and restores any saved state for the target. Example: from start→A→B, navigating to C
        // leaves start→C, with A and B saved.
        val navOptions = navOptions {
            popUpTo(navController.graph.findStartDestination().id) {
                inclusive = false
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
            anim {
                enter = R.anim.enter_anim
                exit = R.anim.exit_anim
            }
        }
        navController.navigate(destination, null, navOptions)
    }

    private fun setupNavigation() {
        // Set up navigation
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = fragment.navController

        // Set up bottom navigation
        bottomNavigationView = binding.bottomNavigation
        navBarManager = NavBarManager(this, binding, sharedPref)

        NavigationUI.setupWithNavController(bottomNavigationView, navController)

        // Runs on every destination change, including dialog destinations, so the bottom bar and
        // brightness are recomputed even for dialogs.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            if (destination.navigatorName != "dialog") {
                onHomeScreen = R.id.homeFragment == destination.id
                if (!onHomeScreen) {
                    generalInfoShown = false
                }
                updateStatusBarColor()
            }
            // The bottom bar is shown only when the destination's arguments contain
            // ShowBottomNavigation = true; null arguments or a missing key hide it.
            if (arguments?.getBoolean("ShowBottomNavigation", false) == true) {
                navBarManager.updateTrackingState()
                navBarManager.show()
            } else {
                navBarManager.hide()
            }

            // Brightness follows the same rule: it is raised only when maximizeScreenBrightness is
            // true in the arguments, and any earlier override is undone otherwise.
            if (arguments?.getBoolean("maximizeScreenBrightness", false) == true) {
                maximizeScreenBrightness()
            } else {
                resetScreenBrightness()
            }

            // The shopping cart count is refetched only on arrival at these five destinations.
            if (destination.id in listOf(R.id.homeFragment, R.id.noConnectionFragment, R.id.sjFragment, R.id.loginFragment, R.id.onboardingPage4)) {
                viewModel.getShoppingCartCount()
            }

            if (destination.id == R.id.sjFragment) {
                // On sjFragment the stored profile may redirect at once to the disclaimer or the
                // Smart Journey setup screen.
                checkSmartJourneyRedirect()
            }
        }

        // The account tab is selected first so the language screen is pushed on the account stack.
        // A navigation failure is logged and ignored, and the toast is still shown when
        // accessibility is enabled.
        if (intent.hasExtra("go_to_language_settings")) {
            try {
                bottomNavigationView.selectedItemId = R.id.account
                fragment.navController.navigate(AccountFragmentDirections.accountLanguageAction())
            } catch (e: Exception) {
                Timber.e(e)
            }
            if (AccessibilityChecker.isEnabled(this)) {
                Toast.makeText(
                    this,
                    labels.getLabel("settings.languagesettings.settingschanged.altText"),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    private fun getSystemScreenBrightness(): Float {
        // SCREEN_BRIGHTNESS uses a 0–255 scale, and -1 is returned when the setting cannot be
        // read.
        val screenBrightness = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            -1,
        )
        // Example: 100 gives about 0.39 and 255 gives 1.0; a missing value of -1 gives about
        // -0.004, which still counts as below 0.5.
        return screenBrightness / 255.0f
    }

    private fun setStatusBarContentColor(blackStatusBarContent: Boolean) {
        // A true value selects dark status bar icons, meant for a light background behind the bar.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = blackStatusBarContent
    }

    private fun showEmailConfirmDialog(newEmail: String) {
        InfoDialog.InfoDialogBuilder(
            this,
            InfoDialog.InfoDialogStyle.INFO,
            labels.getLabel("settings.accountSettings.confirmEmail.infobubble.title"),
            labels.getLabel("settings.accountSettings.confirmEmail.infobubble.text", newEmail),
            labels.getLabel("general.loginButton"),
            { startLoginFlow() },
            labels.getLabel("general.cancelButton"),
        ).show()
    }

    private fun showLoading() {
        // Each call creates a new controller and overwrites the field; only the latest one is
        // reachable for hide().
        dialog = LoadingDialogController(this).apply { show() }
    }

    private fun showNewsletterAfterTerms(showNewsletterDialogAfterwards: Boolean) {
        // The tag lets the fragment manager identify the terms dialog; the Boolean is handed to
        // its factory unchanged.
        TermsAndConditionsDialog.factory(showNewsletterDialogAfterwards).show(supportFragmentManager, "terms_and_conditions")
    }

    private fun checkPendingDialogs() {
        // With Smart Journey enabled, the terms dialog is shown and receives the push flag;
        // otherwise the newsletter is shown only if push is enabled. Both show flags are reset
        // afterwards whether or not a dialog appeared.
        if (sharedPref.isSmartJourneyEnabled) {
            showNewsletterAfterTerms(sharedPref.isPushEnabled)
        } else {
            if (sharedPref.isPushEnabled) showNewsletterDialog()
        }
        // Reset flags after showing dialogs
        sharedPref.setShowTermsAndConditions(false)
        sharedPref.setShowPersonalNewsletter(false)
    }

    fun showNewsletterDialog() {
        NewsletterDialog().show(supportFragmentManager, "newsletter")
    }

    private fun updateConnectivity(isConnected: Boolean) {
        // AppState is updated first so other readers of the shared connectivity state see the new
        // value before the UI changes here.
        AppState.setConnected(isConnected)
        updateStatusBarColor()
        binding.offlineTextview.isVisible = !isConnected
    }

    private fun handleDeepLink(intent: Intent?) {
        // A null intent is ignored; the DeeplinkHandler decides from the intent which single
        // listener callback, if any, to call.
        intent ?: return
        deeplinkHandler.handle(
            intent,
            object : DeeplinkListener {
                override fun onSimplyGoSelected() {
                    bottomNavigationView.selectedItemId = R.id.simplyGo
                }
                override fun onUrlRequested(url: String, accountUrl: Boolean) {
                    // If the current destination is one of these planning screens, it is popped
                    // once before the URL is opened, so the web page does not stack on top of it.
                    val notAllowed = listOf(
                        R.id.fahrtFragment,
                        R.id.zielFragment,
                        R.id.routeFragment,
                        R.id.routeDetailsFragment,
                        R.id.tPlanningResultFragment,
                    )
                    navController.currentDestination?.id?.let {
                        if (notAllowed.contains(it)) navController.popBackStack()
                    }
                    // Account URLs need a profile. Without one, the URL is kept in LoginData and
                    // opened on the account tab by handleLoginData after login succeeds.
                    if (accountUrl) {
                        if (sharedPref.personProfile != null) {
                            bottomNavigationView.selectedItemId = R.id.account
                            navController.navigate(AccountFragmentDirections.actionToWeb(url))
                        } else {
                            startLoginFlow(redirectUrl = url, redirectToMyAccount = true)
                        }
                    } else {
                        navController.navigate(WebFragmentDirections.webUrlDirections(url))
                    }
                }

                override fun onRegistrationRequested() {
                    navController.navigate(
                        WebFragmentDirections.webUrlDirections(TicketShopUrl(this@MainActivity).getRegistrationUrl()),
                    )
                }
                override fun onShortcut(shortcut: DeeplinkShortcut) {
                    when (shortcut) {
                        // These calls only start fetches; the navigation happens later in
                        // observeTickets, observeDiscountState and observeSearchHistory.
                        DeeplinkShortcut.TICKET -> viewModel.fetchTicketToOpen()
                        DeeplinkShortcut.DISCOUNT -> {
                            // Discount cards require login, otherwise the account tab is shown
                            if (sharedPref.personProfile != null) viewModel.fetchDiscountCardsForShortcut() else bottomNavigationView.selectedItemId = R.id.account
                        }
                        DeeplinkShortcut.SIMPLY_GO -> bottomNavigationView.selectedItemId = R.id.simplyGo
                        DeeplinkShortcut.FIND_SERVICES -> navController.navigate(WebFragmentDirections.webUrlDirections(TicketShopUrl(this@MainActivity).getTimetableUrl()))
                        DeeplinkShortcut.RECENT_SEARCH -> viewModel.fetchRecentSearchShortcut()
                    }
                }

                override fun onDiscountCardRequested(kkmsId: Int?, orderPartId: String?) {
                    // Each id is wrapped in a one-element JSON array, for example 42 becomes [42]
                    // and "a1" becomes ["a1"]; a null id stays null.
                    val kkmsIdJson = kkmsId?.let { GsonHolder.gson.toJson(listOf(kkmsId)) }
                    val orderPartIdJson = orderPartId?.let { GsonHolder.gson.toJson(listOf(orderPartId)) }
                    navController.navigate(DiscountCardsFragmentDirections.discountCardsAction(kkmsIdJson, orderPartIdJson, includeUserAddedCards = true))
                }
                override fun onLoginCodeReceived(loginCode: String) {
                    // The outcome arrives through loginState, which drives the loading dialog, the
                    // snackbar and the redirect.
                    viewModel.login(loginCode)
                }
                override fun onAccountTabSelected() {
                    bottomNavigationView.selectedItemId = R.id.account
                }
                override fun onInfocardWebRequested(infocardId: String) {
                    navController.navigate(
                        WebFragmentDirections.webUrlDirections(TicketShopUrl(this@MainActivity).getJourneyUrl(infocardId)),
                    )
                }

                override fun onInfocardRequested(infocardId: String) {
                    Timber.d("infocard id : $infocardId")
                    navController.navigate(
                        DeviceTicketsFragmentDirections.deviceTicketsAction(infocardId),
                    )
                }
                override fun onCommand(command: DeeplinkCommand) {
                    when (command.type) {
                        DeeplinkCommandType.ACCOUNT_ACTIVATION -> {
                            // Without a data value the command is dropped before any loading
                            // dialog is shown; this return leaves onCommand.
                            val activationCode = command.data?.value ?: return
                            showLoading()
                            viewModel.activateUser(activationCode)
                        }
                        DeeplinkCommandType.EMAIL_CHANGE -> {
                            val confirmEmailChangeCode = command.data?.value ?: return
                            showLoading()
                            viewModel.confirmEmailChange(confirmEmailChangeCode)
                        }
                        else -> {}
                    }
                }
                override fun onSupportRequested() {
                    navController.navigate(SupportFragmentDirections.supportAction())
                }
            },
        )
    }

    private fun updateLabelsIfNeeded() {
        // Check if language changed. if => parse labels again and download if outdated.
        if (LanguageManager.getLanguageId() != labels.getCurrentLanguage()) {
            Timber.i("Language changed -> Parse labels again and download if outdated")
            // Labels are reparsed synchronously so the layout inflated next already uses the new
            // language. The download runs afterwards in a standalone main-thread scope that is not
            // cancelled with the activity.
            labels.reload()
            CoroutineScope(Dispatchers.Main).launch {
                labelsDownloader.download(LanguageManager.getLanguageId())
            }
        }
    }

    private fun handleLoginData(loginData: LoginData?) {
        // Nothing happens for null data. The add-ticket flag takes priority and ends the method,
        // and a redirect URL is used only when ExternalLinkOpener accepts it.
        loginData ?: return

        val openAddKlimaticketView = loginData.redirectToAddKlimaticket
        if (openAddKlimaticketView) {
            bottomNavigationView.selectedItemId = R.id.account
            navController.navigate(AccountFragmentDirections.actionToAccountSettings())
            return
        }

        val url = loginData.redirectUrl
        if (url != null && ExternalLinkOpener.isValidUrl(url)) {
            // redirectToMyAccount opens the URL inside the account tab; otherwise it opens in the
            // web screen together with webData.
            if (loginData.redirectToMyAccount) {
                bottomNavigationView.selectedItemId = R.id.account
                navController.navigate(AccountFragmentDirections.actionToWeb(url))
            } else {
                navController.navigate(WebFragmentDirections.webUrlDirections(url, loginData.webData))
            }
        }
    }

    private fun updateStatusBarColor() {
        // Dark icons are used only when edge-to-edge is on and no general info is shown; for
        // example, edge-to-edge with info shown gives light icons.
        if (AppState.isEdgeToEdge && !generalInfoShown) {
            setStatusBarContentColor(true)
        } else {
            setStatusBarContentColor(false)
        }
    }

    private fun maximizeScreenBrightness() {
        // The brightness is only ever raised. At a system value of 200 (about 0.78) nothing
        // changes and the flag stays false, so the later reset does nothing.
        if (!screenBrightnessReduced) {
            val layoutParams = window.attributes
            val brightness = getSystemScreenBrightness()
            if (brightness < 0.5f) {
                layoutParams.screenBrightness = 0.5f
                window.attributes = layoutParams
                screenBrightnessReduced = true
            }
        }
    }

    private fun observeApplicationState() {
        lifecycleScope.launch {
            // Collection stops at onStop and restarts at onStart, so badge and logout events are
            // only handled while the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppState.badgeCount.collect { count ->
                    if (count > 0) {
                        val badge = bottomNavigationView.getOrCreateBadge(R.id.shoppingCart)
                        badge.number = count
                        badge.isVisible = true
                    } else {
                        bottomNavigationView.removeBadge(R.id.shoppingCart)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An automatic logout navigates to login, shows the logout snackbar and tears down
                // the Smart Journey SDK, in that order.
                AppState.logoutEvents.collect {
                    Timber.d("Automatic logout event received")
                    navController.navigate(R.id.navigateToLoginAction)
                    snackBarManager.show(
                        SnackBarModel(
                            snackBarType = SnackBarType.LOGOUT,
                            shouldHide = true,
                        ),
                        this@MainActivity,
                    )
                    sjSdkManager.tearDown()
                }
            }
        }
    }

    private fun observeDiscountState() {
        viewModel.discountCardsState.observe(this, { discounts ->
            if (discounts.isEmpty()) {
                bottomNavigationView.selectedItemId = R.id.account
                navController.navigate(AccountFragmentDirections.actionToWeb(TicketShopUrl(this).getDiscountsUrl()))
            } else {
                navController.navigate(DiscountCardsFragmentDirections.discountCardsAction("", "", includeUserAddedCards = FlavorConfig.isExternalLogin))
            }
        })
    }

    private fun observeEmailChange() {
        viewModel.confirmEmailChangeState.observe(this) { response ->
            dialog?.hide()
            if (response is Response.Success) {
                // The success payload is the confirmed new address, which is passed on for the
                // confirm dialog.
                onEmailChanged(response.data)
            } else if (response is Response.Failure) {
                errorHandler.showError(this, response.error)
            }
        }
    }

    private fun observeLoginLiveData() {
        // Loading opens the dialog; the success and failure handlers both close it.
        viewModel.loginState.observe(this) { response ->
            when (response) {
                is Response.Loading -> showLoading()
                is Response.Success -> onLoginSucceeded(response.data)
                is Response.Failure -> onLoginError(response.error)
            }
        }
    }

    private fun observePunchState() {
        viewModel.punchTicketState.observe(this) { response ->
            dialog?.hide()
            when (response) {
                is Response.Success -> {
                    dialog?.hide()
                    if (AccessibilityChecker.isEnabled(this)) {
                        Toast.makeText(
                            this,
                            labels.getLabel("general.reallyWannaPunch.success.altText"),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    // The punched ticket's data opens the device tickets screen in multi-ticket
                    // mode.
                    navController.navigate(
                        DeviceTicketsFragmentDirections.deviceTicketsAction(
                            response.data,
                            isMultiTicket = true,
                        ),
                    )
                }
                is Response.Failure -> {
                    dialog?.hide()
                    errorHandler.showError(this, response.error)
                }
                is Response.Loading -> showLoading()
            }
        }
    }

    private fun observeTickets() {
        viewModel.ticketInfoCardsState.observe(this) {
            // With no ticket the tickets tab is shown; otherwise only the first entry is opened.
            if (it.isEmpty()) {
                bottomNavigationView.selectedItemId = R.id.tickets
            } else {
                // Only show the first ticket
                val ticketToOpen = it.first()
                navController.navigate(
                    DeviceTicketsFragmentDirections.deviceTicketsAction(ticketToOpen.id),
                )
            }
        }
    }

    private fun observeSearchHistory() {
        viewModel.searchHistoryState.observe(this) {
            // With no history the plain timetable page opens; otherwise only the newest entry is
            // used.
            if (it.isEmpty()) {
                navController.navigate(WebFragmentDirections.webUrlDirections(TicketShopUrl(this).getTimetableUrl()))
            } else {
                openSearchItem(it.first())
            }
        }
    }

    fun openSearchItem(searchItem: SearchHistoryDisplayModel) {
        // Used as an expression, this when must cover every SearchEntryType, so adding an entry
        // fails to compile until a URL is mapped for it.
        val url = when (searchItem.type) {
            SearchEntryType.TIMETABLE, SearchEntryType.RESERVATION_ONLY -> TicketShopUrl(this).getTimetableUrl()
            SearchEntryType.SEASON_TICKET -> TicketShopUrl(this).getRoutesUrl()
            SearchEntryType.SHOP_ENTRY -> TicketShopUrl(this).getOfferUrl()
        }
        // The web page gets the item's own JSON along with the type-specific URL.
        navController.navigate(WebFragmentDirections.webUrlDirections(url, searchItem.toWebJson()))
    }

    fun resetLoginState() {
        // Only asks the view model to refresh the token used by web content; the login state shown
        // here changes only through the observers.
        viewModel.refreshTokenForWeb()
    }

    // Other screens call these under their own names.
    fun refreshAccessToken() = resetLoginState()
    fun startLoginFlowDefault() = startLoginFlow()

    fun setGeneralInfoShown(generalInfoShown: Boolean) {
        // The status bar is updated at once; the destination listener clears the flag again when a
        // non-home screen is shown.
        this.generalInfoShown = generalInfoShown
        updateStatusBarColor()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showInfoBanner(
        text: String,
        btnText: String?,
        actionOnClick: View.OnClickListener?,
        onDismiss: (() -> Unit)?,
    ) {
        binding.infoBanner.bannerLayout.visibility = View.VISIBLE
        // The swipe listener is installed only when onDismiss is given, and both directions just
        // call it. The banner is not hidden by the swipe itself, and a listener from an earlier
        // call stays attached when onDismiss is null.
        onDismiss?.let {
            binding.infoBanner.bannerLayout.setOnTouchListener(object : SwipeListener(this@MainActivity) {
                override fun onTouchDown() {}

                override fun onSwipeLeft() {
                    it()
                }

                override fun onSwipeRight() {
                    it()
                }

                override fun onTouchUp() {}
            })
        }
        binding.infoBanner.bannerText.text = text
        // The button starts hidden and appears only with a non-null btnText. A click listener from
        // an earlier call stays attached when actionOnClick is null.
        binding.infoBanner.bannerButton.isGone = true
        btnText?.let {
            binding.infoBanner.bannerButton.isVisible = true
            binding.infoBanner.bannerButton.text = it
            actionOnClick?.let { clickListener ->
                binding.infoBanner.bannerButton.setOnClickListener(clickListener)
            }
        }
    }

    fun showPunchConfirmation(id: String) {
        // Confirming starts punchTicket; the loading dialog, the result and the navigation are all
        // handled in observePunchState.
        InfoDialog.InfoDialogBuilder(
            this,
            InfoDialog.InfoDialogStyle.INFO,
            labels.getLabel("general.reallyWannaPunch.question.header"),
            labels.getLabel("general.reallyWannaPunch.question.text"),
            labels.getLabel("general.reallyWannaPunch.punch.button"),
            { viewModel.punchTicket(id) },
            labels.getLabel("general.cancelButton"),
        ).show()
    }

    fun hideInfoBanner() {
        // Only hides the layout; the text, button and listeners stay as last set until the next
        // showInfoBanner.
        binding.infoBanner.bannerLayout.visibility = View.GONE
    }
}
