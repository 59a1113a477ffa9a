/*
 * Hosts a web view that loads the URL from the navigation arguments and connects that page to
 * native screens. Messages from the page arrive on the web view's webCallback LiveData and
 * handleWebCallback routes them to navigation, view-model work, downloads or external links.
 * Logout and terminate results from WebSettingViewModel drive one shared loading dialog, a
 * snackbar and a pop of the back stack. A back press goes to the page's JavaScript or to the
 * navigation stack, depending on connectivity and a flag that the page sets.
 */
package at.talrerix.ts.features.account

import logging.AppLogger
import errors.ErrorHandler
import common.ExternalLinkOpener
import common.LoadingDialogController
import utils.PdfTicketDownloader
import common.SnackBarManager
import labels.Labels
import app.binding.WebPageBinding
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.View
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarType
import at.talrerix.ts.data.models.web.PdfTicketDownloadWebData
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragmentDirections
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallbackKey
import dagger.hilt.android.AndroidEntryPoint
import app.events.SessionEvents
import state.AppState
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment for web-based settings.
 * Handles session timeout and token refresh events while it is started.
 */
@AndroidEntryPoint
class WebSettingsFragment : HiltWebSettingsFragment(R.layout.web_page) {

    /**
     * Assigned in onViewCreated; every use below runs after that point, including the event
     * collectors, which only run once the fragment is STARTED.
     */
    lateinit var binding: WebPageBinding

    /**
     * Set only by the SHOW_BACK_BUTTON web callback and read by handleBackPressed.
     */
    private var backButtonShown = false

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var snackBarManager: SnackBarManager

    val viewModel: WebSettingViewModel by viewModels()
    private val args by navArgs<WebSettingsFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only takes part in back
        // dispatch while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPressed()
        })
        // Started in onCreate on the fragment's own lifecycleScope, so the collectors are launched
        // once per fragment instance rather than once per view.
        observeEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WebPageBinding.bind(view)

        // Created once per view and shared by both result observers below.
        val loadingController = LoadingDialogController(activity)

        binding.toolbar.setCustomBackButtonAction { handleBackPressed() }
        binding.webView.init(
            titleChanged = { title ->
                try {
                    binding.toolbar.setTitleText(title)
                } catch (e: Exception) {
                    // A failure while setting the title is logged and replaced by an empty title
                    // instead of being thrown.
                    AppLogger.d(e)
                    binding.toolbar.setTitleText("")
                }
            }
        )
        // Observed with viewLifecycleOwner, so page callbacks stop being delivered once the view
        // is destroyed.
        binding.webView.webCallback.observe(viewLifecycleOwner) { handleWebCallback(it) }

        binding.webView.loadUrl(args.url)


        // Exact string comparison; only these two pages get the back-and-save description for the
        // toolbar back button.
        if (args.url == TicketShopUrl(requireContext()).getPersonalDetailsUrl() ||
            args.url == TicketShopUrl(requireContext()).getCustomerPermissionsUrl()
        ) {
            binding.toolbar.setBackButtonContentDescription(
                labels.get("navigation.backAndSaveButton.altText"))
        }

        // Logout State Observation
        viewModel.logoutResult.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Loading -> loadingController.show()
                is Response.Success -> {
                    loadingController.hide()
                    // The cast requires the host activity to be MainActivity.
                    snackBarManager.show(SnackBarModel(SnackBarType.LOGOUT, shouldHide = true), requireActivity() as MainActivity)
                    navigateBack()
                }
                is Response.Failure -> {
                    loadingController.hide()
                    errorHandler.handle(requireActivity(), response.throwable)
                }
                else -> Unit
            }
        }

        // Termination State Observation
        viewModel.terminateResult.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Loading -> loadingController.show()
                is Response.Success -> {
                    // Termination is handled exactly like logout and shows the same LOGOUT
                    // snackbar type.
                    loadingController.hide()
                    snackBarManager.show(SnackBarModel(SnackBarType.LOGOUT, shouldHide = true), requireActivity() as MainActivity)
                    navigateBack()
                }
                is Response.Failure -> {
                    loadingController.hide()
                    errorHandler.handle(requireActivity(), response.throwable)
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        // LiveData hands its latest value to each new observer, which is why the results are
        // cleared here before a recreated view observes them again.
        viewModel.clearResults()
        // Unbinding happens while the binding still refers to the view that is being torn down.
        ExternalLinkOpener.unbind(binding.webView, binding.root)
        super.onDestroyView()
    }

    // --- reactive event collection -------------------------------------------

    private fun observeEvents() {
        // Session Timeout Event Observation
        lifecycleScope.launch {
            // Collection is cancelled below STARTED, so the collector does not react to a timeout
            // while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionEvents.sessionExpired.collect {
                    AppLogger.log("Session timeout event received")
                    // The pop only happens when this screen is the current destination, so a
                    // timeout that arrives after navigating to another screen does not pop that
                    // screen.
                    findNavController().currentDestination?.let { destination ->
                        if (destination.id == R.id.webSettingsFragment) {
                            navigateBack()
                            showSessionTimeoutDialog()
                        }
                    }
                }
            }
        }

        // Token refresh event observation
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionEvents.tokenRefreshResults().collect { accessToken ->
                    AppLogger.log("Token refresh event received")
                    // The refreshed token is pushed into the loaded page, so the page does not
                    // have to reload.
                    binding.webView.provideNewAccessToken(accessToken)
                }
            }
        }
    }

    // --- navigation ----------------------------------------------------------

    private fun handleBackPressed() {
        // Back goes to the web page only while online and after it has sent SHOW_BACK_BUTTON. Nothing
        // shown here resets backButtonShown, so it stays true for this instance.
        if (AppState.isConnected.value && backButtonShown) {
            // The page handles the back step itself; the native stack is left unchanged.
            notifyWebBackPressed()
        } else {
            navigateBack()
        }
    }

    /**
     * The Boolean returned by popBackStack is passed on, but no caller uses it.
     */
    private fun navigateBack() = findNavController().popBackStack()

    private fun notifyWebBackPressed() {
        // No result callback is given, so any value the script returns is discarded.
        binding.webView.evaluateJavascript("window.mobile.onBackButtonPressed()", null)
    }

    /**
     * Nothing is shown when the host is not a MainActivity.
     */
    private fun showSessionTimeoutDialog() =
        (activity as? MainActivity)?.let {
            snackBarManager.show(SnackBarModel(
                SnackBarType.SESSION_TIMEOUT,
                translucent = true,
                isErrorCase = true
            ), it)
        }

    /**
     * Called when the page asks for an access token.
     */
    private fun resetActivityLogin() = (activity as? MainActivity)?.resetLoginState()

    private fun showTicket(trainTicketData: String?) {
        // For null or empty ticket data, no navigation happens.
        if (!trainTicketData.isNullOrEmpty()) {
            val action = DeviceTicketsFragmentDirections.deviceTicketsActionWithDefaults(trainTicketData)
            findNavController().navigate(action)
        }
    }

    // --- web callback handling -----------------------------------------------

    private fun handleWebCallback(webCallback: WebViewJsInterface.WebCallback<*>) {
        // This is non-null only for String payloads; the integer and PDF keys read
        // webCallback.data themselves.
        val data = webCallback.data as? String

        when (webCallback.key) {
            // A SESSION_TIMEOUT message follows the same path as the sessionExpired event; any
            // other data, including null, just pops the back stack.
            WebCallbackKey.HOME -> if (data == "SESSION_TIMEOUT") {
                findNavController().currentDestination?.let { destination ->
                    if (destination.id == R.id.webSettingsFragment) {
                        navigateBack()
                        showSessionTimeoutDialog()
                    }
                }
            } else {
                navigateBack()
            }
            WebCallbackKey.SHOW_BACK_BUTTON -> backButtonShown = true
            // Only an Int payload schedules a sync; any other payload type is ignored.
            WebCallbackKey.DOWNLOAD_DC -> (webCallback.data as? Int)?.let { viewModel.scheduleKkmsSync(it) }
            WebCallbackKey.DOWNLOAD_DC_V2 -> data?.let { viewModel.scheduleOrderPartSync(it) }
            // The V1 key passes an Int as the third positional argument, while the V2 key below
            // passes a String as selectedOrderPartId.
            WebCallbackKey.SHOW_DC -> (webCallback.data as? Int)?.let {
                findNavController().navigate(
                    DiscountCardsFragmentDirections.discountCardsNavAction(null, null, it)
                )
            }
            WebCallbackKey.SHOW_DC_V2 -> data?.let {
                findNavController().navigate(
                    DiscountCardsFragmentDirections.discountCardsNavAction(null, null, selectedOrderPartId = it)
                )
            }
            // The download runs only when the payload is PdfTicketDownloadWebData.
            WebCallbackKey.DOWNLOAD_PDF -> (webCallback.data as? PdfTicketDownloadWebData)
                ?.let { PdfTicketDownloader.download(requireContext(), it) }
            WebCallbackKey.EXTERNAL_LINK -> data?.let { ExternalLinkOpener.openLink(activity, it) }
            WebCallbackKey.SHOW_TICKET -> showTicket(data)
            WebCallbackKey.GET_ACCESS_TOKEN -> resetActivityLogin()
            WebCallbackKey.TERMINATE_SESSION -> viewModel.terminateSession()
            WebCallbackKey.LOGOUT_ALL -> viewModel.logoutAll()
            // When the remembered passengers change, the view model is asked to cancel its
            // scheduled work.
            WebCallbackKey.REMEMBERED_PASSENGERS_CHANGED -> viewModel.cancelScheduledWork()
            else -> AppLogger.i("Web callback: ${webCallback.key?.name}")
        }
    }
}
