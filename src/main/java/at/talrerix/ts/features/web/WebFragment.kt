/*
 * Hosts a web page inside a navigation screen and turns messages from the page's JavaScript bridge
 * into native actions. These actions include opening ticket, discount card, info and strips
 * screens, scheduling or cancelling card updates through the view model, PDF and calendar export,
 * external links and login. Page messages arrive as keyed callbacks observed on the web view, and
 * handleWebCallback hands each key to a small handler that ignores null, empty or mistyped
 * payloads. Back behaviour depends on flags the page sets through those callbacks. Session expiry
 * and token refresh events are collected only while the screen is started.
 */
package at.talrerix.ts.features.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.apiModels.orderitem.CalendarInformation
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarType
import at.talrerix.ts.data.models.web.LoginCallbackData
import at.talrerix.ts.data.models.web.PdfTicketDownloadWebData
import at.talrerix.ts.data.models.web.WebDestination
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentDirections
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.himDetail.HimDetailBottomSheetDirections
import at.talrerix.ts.features.stripsScreen.StripsScreenFactory
import at.talrerix.ts.views.custom.himinfo.HimInfoDetails
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallback
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallbackKey
import app.discountcard.dao.DisabledUndoDao
import app.binding.WebPageBinding
import app.events.SessionEvents
import app.core.GsonHolder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import labels.Labels
import utils.PdfTicketDownloader
import common.SnackBarManager
import common.ExternalLinkOpener
import timber.log.Timber
import ui.CalendarExporter

class WebFragment : WebFragmentBase(R.layout.toolbar_web_view) {
    private val viewModel by viewModels<WebViewModel>()

    private val args by navArgs<WebFragmentArgs>()

    /**
     * Set only when the page sends a Boolean for SHOW_BACK_BUTTON; when true, a back press is
     * forwarded to the page's JavaScript instead of closing the screen.
     */
    private var backNavigationEnabled: Boolean = false
    /**
     * The last destination the page reported; POST_CHECKOUT makes a back press close the screen
     * even when the page controls back navigation.
     */
    private var destination: WebDestination? = null
    /**
     * A non-null job means undo observation is already running, so observeDisabledUndo ignores
     * later ids until onDestroyView cancels and clears it.
     */
    private var disabledUndoJob: Job? = null
    /**
     * Kept on the fragment rather than the view, so onViewCreated can restart undo observation for
     * the same id after the view is recreated.
     */
    private var disabledUndoOrderPartId: String? = null
    /**
     * Starts true and stays true after a null SHOW_BACK_BUTTON payload; any Boolean payload sets
     * it to false.
     */
    private var showBackButton: Boolean = true
    /**
     * Assigned in onViewCreated; any handler that reads it before then throws.
     */
    private lateinit var binding: WebPageBinding

    @Inject lateinit var labels: Labels
    @Inject lateinit var snackBarManager: SnackBarManager
    @Inject lateinit var disabledUndoDao: DisabledUndoDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered enabled with the fragment as owner, so this screen takes every back press
        // while it is started; if neither branch below applies, the press is swallowed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Example: the page sends SHOW_BACK_BUTTON true, so showBackButton is false
                    // and backNavigationEnabled is true, and back calls the page. The page sends
                    // false, so both flags are false and back does nothing unless destination is
                    // POST_CHECKOUT.
                    if (showBackButton || destination == WebDestination.POST_CHECKOUT) {
                        closeWebViewFragment()
                    } else if (backNavigationEnabled) {
                        callOnBackPressedWebFunction()
                    }
                }
            },
        )

        // Collectors run on the fragment scope and are restarted each time the screen reaches
        // STARTED, which comes after onViewCreated has set binding.
        observeEvents()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionEvents.sessionExpired.collect { handleSessionTimeoutEvent() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionEvents.tokenRefreshResults().collect { response ->
                    Timber.d("Token refresh event received")
                    // Hands the refresh response to the page through the web view.
                    binding.webView.provideNewAccessToken(response)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = WebPageBinding.bind(view)

        setupToolbar()

        // The web view is initialised before the callback observer is added and the URL is loaded,
        // so title changes and upload requests have their handlers before the page runs.
        binding.webView.init(
            args.webData,
            fromNativeShoppingCart = args.fromNativeShoppingCart,
            titleChanged = ::setToolbarTitle,
            onStartPhotoUpload = ::launchIntent,
        )

        // Tied to the view lifecycle, so a recreated view does not keep an observer from the old
        // one.
        binding.webView.webCallback.observe(viewLifecycleOwner) { callback ->
            handleWebCallback(callback)
        }

        binding.webView.loadUrl(args.url)

        // Resumes undo observation after view recreation, because onDestroyView cleared the job
        // but kept the id.
        disabledUndoOrderPartId?.let(::observeDisabledUndo)
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setCustomBackButtonAction(::callOnBackPressedWebFunction)
            setCloseButtonAction(::closeWebViewFragment)
        }
    }

    override fun onDestroyView() {
        // The job runs on the fragment scope, so it is not stopped with the view; clearing it lets
        // the guard in observeDisabledUndo start a fresh one later.
        disabledUndoJob?.cancel()
        disabledUndoJob = null
        ExternalLinkOpener.detach(binding.webView, binding.root)
        super.onDestroyView()
    }

    /**
     * Registered during fragment construction, as activity result launchers must be registered
     * before the fragment is created; results go back to the web view via onPhotoUploadResult.
     */
    private val fileChooserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPhotoUploadResult,
        )

    private fun setToolbarTitle(title: String) {
        try {
            binding.toolbar.setTitleText(title)
        } catch (e: Exception) {
            // A failed title update leaves an empty title instead of propagating the exception.
            Timber.d(e)
            binding.toolbar.setTitleText("")
        }
    }

    private fun launchIntent(intent: Intent?) {
        // A null intent from the web view launches nothing.
        intent?.let(fileChooserLauncher::launch)
    }

    private fun onPhotoUploadResult(result: ActivityResult) {
        binding.webView.onPhotoUploadResult(result)
    }

    /**
     * String payloads are cast with as?, so data of another type becomes null and the handler does
     * nothing; keys without a branch are only logged.
     */
    private fun handleWebCallback(callback: WebCallback<*>) {
        when (callback.key) {
            WebCallbackKey.HOME -> handleHome(callback.data as? String)
            WebCallbackKey.DOWNLOAD_TICKET -> handleDownloadTicket(callback.data as? String)

            WebCallbackKey.DOWNLOAD_TICKET_V2 -> handleDownloadTicketV2(callback)

            WebCallbackKey.SHOW_TICKET -> handleShowTicket(callback.data as? String)

            WebCallbackKey.SHOW_BACK_BUTTON -> handleShowBackButton(callback)

            WebCallbackKey.UNDO -> handleUndo(callback.data as? String)

            WebCallbackKey.CANCELLATION -> handleLoadUrl(callback.data as? String)

            WebCallbackKey.ACQUISITION_CHANGED -> handleNavigateUrl(callback.data as? String)

            WebCallbackKey.DOWNLOAD_PDF -> handleDownloadPdf(callback)

            WebCallbackKey.CREATE_CALENDAR_ENTRY -> handleCreateCalendarEntry(callback)

            WebCallbackKey.EXTERNAL_LINK -> handleExternalLink(callback.data as? String)

            WebCallbackKey.LOGIN -> handleLogin(callback)

            WebCallbackKey.DOWNLOAD_DC_V2 -> handleDownloadDcV2(callback.data as? String)

            WebCallbackKey.SHOW_DC -> handleShowDc(callback)

            WebCallbackKey.SHOW_DC_V2 -> handleShowDcV2(callback.data as? String)

            WebCallbackKey.SHOW_HIM_DETAILS -> handleShowHimDetails(callback)

            WebCallbackKey.SHOW_STRIP_SCREEN -> handleShowStripScreen(callback.data as? String)

            WebCallbackKey.WEB_NAVIGATION -> handleWebNavigation(callback)

            WebCallbackKey.GET_ACCESS_TOKEN -> handleGetAccessToken()
            WebCallbackKey.REMEMBERED_PASSENGERS_CHANGED -> handleRememberedPassengersChanged()
            else -> Timber.i("Unhandled Web callback: ${callback.key?.name}")
        }
    }

    private fun handleHome(data: String?) {
        // On a session timeout only close when this screen is the current destination
        if (data == "SESSION_TIMEOUT") {
            if (findNavController().currentDestination?.id == R.id.webFragment) {
                closeWebViewFragment()
                showSessionTimeoutSnackBar()
            }
        } else {
            closeWebViewFragment()
        }
    }

    private fun handleSessionTimeoutEvent() {
        Timber.d("Session timeout event received")
        val currentDestinationId = findNavController().currentDestination?.id
        // When another screen has been pushed above this one, the expiry is ignored here.
        if (currentDestinationId == R.id.webFragment) {
            closeWebViewFragment()
            showSessionTimeoutSnackBar()
        }
    }

    private fun showSessionTimeoutSnackBar() {
        (activity as? MainActivity)?.let {
            snackBarManager.show(
                SnackBarModel(
                    snackBarType = SnackBarType.SESSION_TIMEOUT,
                    translucent = true,
                    isErrorCase = true,
                ),
                it,
            )
        }
    }

    private fun handleDownloadTicket(orderPartId: String?) {
        orderPartId?.let {
            if (orderPartId.isNotEmpty()) {
                viewModel.scheduleCardUpdate(orderPartId)
            }
        }
    }

    /**
     * Non-string elements are dropped, so ["a", 3, null] schedules updates only for "a"; a payload
     * that is not a List does nothing.
     */
    private fun handleDownloadTicketV2(callback: WebCallback<*>) {
        (callback.data as? List<*>)?.let { list ->
            viewModel.scheduleCardUpdates(list.filterIsInstance<String>())
        }
    }

    private fun handleShowTicket(orderPartId: String?) {
        orderPartId?.let { id ->
            if (id.isNotEmpty()) {
                findNavController().navigate(
                    DeviceTicketsFragmentDirections.deviceTicketsActionWithDefaults(id),
                )
                // Only the first id observed in a job's lifetime is watched; later ids are ignored
                // while that job exists.
                observeDisabledUndo(id)
            }
        }
    }

    private fun observeDisabledUndo(orderPartId: String) {
        // While exists is true, the page is told again on every restart at STARTED, not just once.
        if (disabledUndoJob == null) {
            disabledUndoOrderPartId = orderPartId
            disabledUndoJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    disabledUndoDao.observeExistsByOrderPartId(orderPartId).collect { exists ->
                        if (exists) {
                            evaluateOnUndoDisabled()
                        }
                    }
                }
            }
        }
    }

    private fun setBackButtonVisible(it: Boolean) {
        // True shows the default navigation icon and false removes it.
        if (it) {
            binding.toolbar.setDefaultNavigationIcon()
        } else {
            binding.toolbar.clearNavigationIcon()
        }
    }

    private fun handleShowBackButton(callback: WebCallback<*>) {
        // A null payload hides the icon but marks the back press as closing the screen;
        // backNavigationEnabled keeps its previous value.
        if (callback.data == null) {
            showBackButton = true
            setBackButtonVisible(false)
        } else {
            (callback.data as? Boolean)?.let { showBackBtn ->
                showBackButton = false
                setBackButtonVisible(showBackBtn)
                backNavigationEnabled = showBackBtn
            }
        }
    }

    private fun handleUndo(orderPartId: String?) {
        orderPartId?.let {
            if (it.isNotEmpty()) {
                // Empty ids are skipped.
                viewModel.removeInfocardsAndDeviceTickets(it)
            }
        }
    }

    private fun handleLoadUrl(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                // CANCELLATION passes true and ACQUISITION_CHANGED passes false to the same view
                // model update.
                viewModel.updateInfocardFromBackend(it, true)
            }
        }
    }

    private fun handleNavigateUrl(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                viewModel.updateInfocardFromBackend(url, false)
            }
        }
    }

    private fun handleDownloadPdf(webCallback: WebCallback<*>) {
        (webCallback.data as? PdfTicketDownloadWebData)?.let { data ->
            PdfTicketDownloader.download(requireContext(), data)
        }
    }

    /**
     * The details are passed to the bottom sheet as a JSON string made with the shared Gson
     * instance.
     */
    private fun handleShowHimDetails(webCallback: WebCallback<*>) {
        (webCallback.data as? HimInfoDetails)?.let { himInfoDetails ->
            findNavController().navigate(
                HimDetailBottomSheetDirections.create(
                    GsonHolder.gson.toJson(himInfoDetails),
                ),
            )
        }
    }

    private fun handleCreateCalendarEntry(webCallback: WebCallback<*>) {
        (webCallback.data as? CalendarInformation)?.let { calendarInformation ->
            val connection = calendarInformation.connections?.firstOrNull()
            val link = calendarInformation.link

            if (connection != null && link != null) {
                CalendarExporter.export(labels, requireContext(), connection, link)
            }
        }
    }

    private fun handleExternalLink(url: String?) {
        url?.let {
            if (it.isNotEmpty()) {
                // Empty URLs are ignored.
                ExternalLinkOpener.open(activity, url)
            }
        }
    }

    private fun handleGetAccessToken() {
        (activity as? MainActivity)?.refreshAccessToken()
    }

    private fun handleLogin(callback: WebCallback<*>) {
        // The web screen is popped before the login flow starts.
        closeWebViewFragment()
        this.handleLoginCallback(callback.data as? LoginCallbackData)
    }

    /**
     * Both arguments become null when the payload is missing or is not LoginCallbackData; webData
     * is passed on as JSON.
     */
    private fun handleLoginCallback(loginCallbackData: LoginCallbackData?) {
        (activity as? MainActivity)?.startLoginFlow(
            loginCallbackData?.redirectUrl,
            loginCallbackData?.webData?.let {
                GsonHolder.gson.toJson(loginCallbackData.webData)
            },
        )
    }

    private fun handleDownloadDcV2(orderPartId: String?) {
        // A null id is ignored.
        orderPartId?.let { viewModel.cancelCardUpdate(it) }
    }

    private fun handleShowDcV2(acquisitionId: String?) {
        // Selects the card by order part id string, while SHOW_DC selects by numeric card id.
        acquisitionId?.let { acqId ->
            findNavController().navigate(
                DiscountCardsFragmentDirections.discountCardsNavAction(null, null, selectedOrderPartId = acqId),
            )
        }
    }

    private fun handleShowDc(callback: WebCallback<*>) {
        (callback.data as? Int)?.let { dcId ->
            findNavController().navigate(
                DiscountCardsFragmentDirections.discountCardsNavAction(null, null, selectedCardKkmsId = dcId),
            )
        }
    }

    private fun handleShowStripScreen(orderPartId: String?) {
        orderPartId?.let { id ->
            if (id.isNotEmpty()) {
                // Popping first makes the strips screen take this screen's place on the back
                // stack.
                closeWebViewFragment()
                findNavController().navigate(StripsScreenFactory.create(id))
            }
        }
    }

    private fun handleWebNavigation(callback: WebCallback<*>) {
        (callback.data as? WebDestination)?.let { web ->
            destination = web
        }
    }

    private fun handleRememberedPassengersChanged() {
        // Cancels all pending updates.
        viewModel.cancelAllUpdates()
    }

    private fun callOnBackPressedWebFunction() {
        // The JavaScript result is discarded by passing a null callback.
        binding.webView.evaluateJavascript("window.mobile.onBackButtonPressed()", null)
    }

    private fun evaluateOnUndoDisabled() {
        binding.webView.evaluateJavascript("window.mobile.onUndoDisabled()", null)
    }

    private fun closeWebViewFragment() {
        // Pops whatever destination is on top of the back stack, not necessarily this screen.
        findNavController().popBackStack()
    }
}
