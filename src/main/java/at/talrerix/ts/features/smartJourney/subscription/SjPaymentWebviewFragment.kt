/*
 * Shows a payment page in a web view and hands its result back through a view model shared with
 * the activity. The URL to load comes from the navigation arguments. Each URL the web view reports
 * is checked for outcome flags, and a matching outcome hides the web view, stores the result in
 * the view model and pops this screen. The web view is destroyed when the fragment's view goes
 * away.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import at.talrerix.ts.R
import app.binding.WebViewBinding
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy

class SjPaymentWebviewFragment : PaymentWebviewFragmentBase(R.layout.fragment_sj_payment_webview) {

    /**
     * Read lazily on first use; a fragment without arguments throws here through
     * NavArgumentsProvider.
     */
    private val navArgs: SjPaymentWebviewArgs by NavArgsLazy(SjPaymentWebviewArgs::class, NavArgumentsProvider(this))

    private lateinit var binding: WebViewBinding
    /**
     * Uses the activity's store, extras and factory, so the screen that opened this one can obtain
     * the same instance and read the result after the pop.
     */
    val paymentViewModel: SjAddPaymentMethodViewModel by createViewModelLazy(
        SjAddPaymentMethodViewModel::class,
        OwnerViewModelStoreProvider(this),
        DefaultCreationExtrasProvider(null, this),
        ViewModelFactoryProvider(this)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = WebViewBinding.bind(view)
        binding.sjPaymentWebview.calledUrlLiveData.observe(viewLifecycleOwner, ::handleRedirect)
        binding.sjPaymentWebview.loadUrl(navArgs.url)
    }

    private fun handleRedirect(url: String?) {
        url ?: return
        // The payment page reports its outcome through flags in the redirect URL
        when {
            url.contains("success=true") -> {
                binding.sjPaymentWebview.visibility = View.GONE
                // Everything after the first question mark is passed on, so a URL ending in
                // ?success=true&ref=1 yields success=true&ref=1; with no question mark the default
                // gives an empty string.
                val params = url.substringAfter("?", "")
                paymentViewModel.setUrlParams(params)
                NavHostFragment.findNavController(this).popBackStack()
            }
            url.contains("cancel=true") -> {
                binding.sjPaymentWebview.visibility = View.GONE
                // Cancel reaches the view model as null and error as an empty string, while
                // success passes the query text.
                paymentViewModel.setUrlParams(null)
                NavHostFragment.findNavController(this).popBackStack()
            }
            url.contains("error=true") -> {
                binding.sjPaymentWebview.visibility = View.GONE
                paymentViewModel.setUrlParams("")
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        // Destroys the web view before the base class tears down the view, while the binding still
        // refers to it.
        binding.sjPaymentWebview.destroy()
        super.onDestroyView()
    }
}
