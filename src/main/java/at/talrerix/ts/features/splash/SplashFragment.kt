/*
 * Decides where the app goes after the splash screen. onViewCreated first checks the WebView
 * version. If it is outdated, a dialog offers the Play Store, which also finishes the activity, or
 * continues startup. initialize observes the view model's ready flag, applies a TEST_STAGE
 * override in non-release builds and stops background work. When online it fetches remote data,
 * and navigation follows once ready turns true; when offline it navigates at once.
 * navigateToNextScreen forwards the launching intent to MainActivity or OnboardingActivity and
 * finishes this activity.
 */
package at.talrerix.ts.features.splash

import common.InfoDialog
import common.ConfigProvider

import labels.Labels

import config.AppStage

import app.core.DevSettings
import app.core.FlavorConfig

import state.AppState

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat

import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.onboarding.OnboardingActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class SplashFragment : SplashFragmentHiltBase(R.layout.fragment_splash) {
    companion object

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var networkStateLiveData: ConfigProvider

    private val viewModel: SplashViewModel by viewModels()

    private suspend fun changeStageIfNeeded() {
        if (!DevSettings.isReleaseBuild()) {
            val testStage = requireActivity().intent.getStringExtra("TEST_STAGE")
            testStage?.let {
                try {
                    // AppStage.valueOf throws for an unknown name, which is caught and logged, so
                    // the stage stays unchanged.
                    val stageToTest = AppStage.valueOf(testStage)
                    viewModel.setStage(stageToTest)
                } catch (exception: Exception) {
                    Timber.d(exception)
                }
            }
        }
    }

    private fun checkWebView() {
        val webview = WebViewCompat.getCurrentWebViewPackage(requireContext())
        Timber.i("WebView version: ${webview?.versionName}")
        // A missing WebView package counts as outdated, while a null versionName becomes "" and is
        // handled by isWebViewVersionSupported.
        val isWebviewUpdated = webview != null && isWebViewVersionSupported(webview.versionName ?: "")
        // Stored before any dialog is shown, because onViewCreated reads this flag right after
        // checkWebView returns.
        AppState.setWebViewUpToDate(isWebviewUpdated)

        if (!isWebviewUpdated) {
            val dialogTitle = labels.getLabel("general.webviewUpdate.dialog.title")
            val dialogContent = labels.getLabel("general.webviewUpdate.dialog.text")
            val dialogCancelButton = labels.getLabel("general.webviewUpdate.dialog.secondaryButton")
            val dialogAcceptButton = labels.getLabel("general.webviewUpdate.dialog.primaryButton")

            InfoDialog.InfoDialogBuilder(
                context,
                InfoDialog.InfoDialogStyle.INFO,
                dialogTitle,
                dialogContent,
                dialogAcceptButton,
                {
                    openPlayStore()
                    activity?.finish()
                },
                dialogCancelButton,
                {
                    // The secondary button continues startup with the outdated WebView.
                    initialize()
                },
                false,
            ).show()
        }
    }

    private fun applyNewOfferFlag(intent: Intent) {
        // The hasExtra check leaves the stored preference untouched when the extra is absent,
        // instead of writing false.
        if (intent.hasExtra("NEW_OFFER_SCREEN_ENABLED")) {
            val enableNewOffer = intent.getBooleanExtra("NEW_OFFER_SCREEN_ENABLED", false)
            sharedPref.setNewOfferScreenEnabled(enableNewOffer)
        }
    }

    private fun initialize() {
        observeStage()

        lifecycleScope.launch {
            changeStageIfNeeded()

            viewModel.stopBackgroundWork()

            // When offline, the remote fetch is skipped and navigation does not wait for ready.
            if (networkStateLiveData.isConnected()) {
                viewModel.fetchDataFromRemote()
            } else {
                navigateToNextScreen()
            }
        }
    }

    private fun isWebViewVersionSupported(version: String): Boolean {
        // API 29 and above always pass, regardless of the version string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }

        val major = try {
            version.split(".").firstOrNull()?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
        // An unparseable major version counts as supported. For example, "" or "abc.1" give null
        // and return true, while "73.0.3683.90" gives 73 and returns false.
        return major == null || major >= 74
    }

    private fun observeStage() {
        // Bound to viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed.
        viewModel.ready.observe(viewLifecycleOwner) { ready ->
            if (ready) {
                navigateToNextScreen()
            }
        }
    }

    private fun openPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.webview"),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            // Falls back to the web store page when no app handles the market scheme.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"),
                ),
            )
        }
    }

    private fun navigateToNextScreen() {
        val originalIntent = requireActivity().intent
        applyNewOfferFlag(originalIntent)
        val openMain = shouldOpenMain(originalIntent)

        val intent =
            Intent(originalIntent).apply {
                // Assigning flags replaces any flags copied from the original intent. Action, data
                // and extras are carried over by the copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                setClass(
                    requireContext(),
                    if (openMain) {
                        MainActivity::class.java
                    } else {
                        OnboardingActivity::class.java
                    },
                )
            }

        startActivity(intent)
        // Finishing removes the splash activity from the back stack once the next screen starts.
        requireActivity().finish()
    }

    private fun shouldOpenMain(originalIntent: Intent): Boolean {
        // Checks run in order: a stored session or an ACTION_VIEW launch, then the SKIP_ONBOARDING
        // extra, then the dev skip setting or a flavor without ticket transfer. Only when none of
        // these applies does onboarding open.
        if (viewModel.hasStoredSession() || originalIntent.action == Intent.ACTION_VIEW) {
            return true
        }

        if (originalIntent.getBooleanExtra("SKIP_ONBOARDING", false)) {
            return true
        }

        if (
            DevSettings.isSkipOnboarding() ||
            !FlavorConfig.supportsTicketTransfer()
        ) {
            return true
        }

        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // checkWebView sets AppState synchronously. When it reports outdated, initialize runs only
        // from the dialog's secondary button.
        checkWebView()

        if (AppState.isWebViewUpToDate()) {
            initialize()
        }
    }
}
