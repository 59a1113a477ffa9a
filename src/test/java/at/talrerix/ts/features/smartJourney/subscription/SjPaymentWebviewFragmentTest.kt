/*
 * Checks how SjPaymentWebviewFragment reacts to page starts reported by its UrlCheckWebView. Each
 * case hosts a fresh fragment in ScreenHostActivity, seeds the activity-scoped
 * SjAddPaymentMethodViewModel with the marker "unset", and then feeds URLs through the shadow web
 * view client. A page that is not the return URL keeps the view visible and leaves the marker in
 * place. A return URL hides the view and writes its result, even when that result is null. Per the
 * table, success wins over an earlier cancel, cancel-plus-error yields null, and error alone
 * yields "".
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import at.talrerix.ts.ScreenHostActivity
import at.talrerix.ts.views.custom.web.UrlCheckWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The URL checks on the payment page's addresses, as UrlCheckWebView reports them to the payment screen. */
@RunWith(RobolectricTestRunner::class)
class SjPaymentWebviewFragmentTest {
    @Test
    fun theFirstFlagOfTheReturnUrlDecidesTheOutcomeAndOtherPagesStayOpen() {
        // (return URL, parameters handed to the view model): success before cancel before error.
        val outcomes = listOf(
            "https://pay.example/return?cancel=true&success=true&card=1" to "cancel=true&success=true&card=1",
            "https://pay.example/return?error=true&cancel=true" to null,
            "https://pay.example/return?error=true" to "",
        )
        for ((url, params) in outcomes) {
            // A new activity per case means a new view model, so no urlParams value carries over
            // from the previous case.
            val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
            val fragment = SjPaymentWebviewFragment().apply { arguments = bundleOf("url" to "https://pay.example/form") }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // The fragment is added by a transaction rather than through navigation, so a
            // NavController is attached to its view by hand.
            Navigation.setViewNavController(fragment.requireView(), NavController(activity))
            val webView = fragment.requireView() as UrlCheckWebView
            val viewModel = ViewModelProvider(activity)[SjAddPaymentMethodViewModel::class.java]
            // The marker tells "never written" apart from a written null.
            viewModel.setUrlParams("unset")

            shadowOf(webView).webViewClient.onPageStarted(webView, "https://pay.example/form?step=2", null)
            assertEquals(View.VISIBLE, webView.visibility)
            assertEquals("unset", viewModel.urlParams.value)

            shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
            assertEquals(View.GONE, webView.visibility)
            assertEquals(params, viewModel.urlParams.value)
        }
    }
}
