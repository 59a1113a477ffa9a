/*
 * Shows the smart journey login screen with four buttons: an FAQ link opened outside the app, the
 * login flow run by MainActivity, the registration page in the in-app web screen, and a way to go
 * on to the smart journey screen without logging in. While the view is at least started, it also
 * watches the stored person profile. It leaves the screen as soon as a non-null profile shows up,
 * so a login finished elsewhere closes it.
 */
package at.talrerix.ts.features.smartJourney

import android.os.Bundle
import android.view.View
import at.talrerix.ts.features.base.BaseFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.binding.ScrollButtonsBinding
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.web.WebFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.Labels
import common.ExternalLinkOpener

@AndroidEntryPoint
class SjLoginFragment : BaseFragment(R.layout.fragment_sj_login) {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences
    private lateinit var binding: ScrollButtonsBinding

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is lateinit, so nothing may touch it before this point in onViewCreated.
        binding = ScrollButtonsBinding.bind(view)

        // Set up button click listeners
        binding.secondButton.setOnClickListener {
            (requireActivity() as MainActivity).startLoginFlow()
        }

        binding.thirdButton.setOnClickListener {
            // The registration URL is built again on each click from the current context.
            val url = TicketShopUrl(requireContext()).getRegistrationUrl()
            findNavController().navigate(
                WebFragmentDirections.webUrlDirections(url)
            )
        }

        binding.firstButton.setOnClickListener {
            // The FAQ address comes from the labels, keyed by a fixed label key, and is opened
            // outside the app.
            val faqUrl = labels.getLabel("sj.mysmartjourney.faq.url")
            ExternalLinkOpener.open(activity, faqUrl)
        }

        binding.fourthButton.setOnClickListener {
            val action = SjLoginFragmentDirections.actionToSjFragment()
            findNavController().navigate(action)
        }

        // repeatOnLifecycle on the view lifecycle starts collecting each time the view reaches
        // STARTED and cancels when it drops below. This way navigation only runs while the screen
        // is visible and the NavController is usable.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedPref
                    .personProfileObservable
                    .collect { profile ->
                        if (profile != null){
                            // Every non-null profile collected pops the back stack, including one
                            // that is already stored and emitted on the first collection.
                            findNavController().navigate(
                                SjLoginFragmentDirections.popBackstackAction()
                            )
                        }
                    }
            }
        }
    }
}
