/*
 * Runs the add-payment-method step for creating, reactivating or changing the payment favourite of
 * a subscription. Submitting calls initPayment with the action and birthdate passed in as
 * navigation arguments. Three LiveData results are then observed. On success the init result opens
 * a web view at the returned redirect URL. A non-empty redirect URL coming back through urlParams
 * triggers finalizePayment. The resulting profile response then chooses the next screen from the
 * same action. The view model is activity-scoped, so its results outlive this view; onDestroyView
 * clears them.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.SjAddPaymentMethodBinding
import at.talrerix.ts.R
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.smartJourney.Action
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentResponse
import at.talrerix.ts.data.models.user.PersonProfile
import common.LoadingDialogController
import errors.ErrorHandler
import labels.Labels
import javax.inject.Inject
import timber.log.Timber

class SjAddPaymentMethodFragment : AddPaymentMethodFragmentBase(R.layout.sj_add_payment_method) {

    private lateinit var binding: SjAddPaymentMethodBinding
    /**
     * Activity scope keeps this instance and its LiveData values alive across navigation away and
     * back, which is why results must be cleared explicitly.
     */
    val viewModel: SjAddPaymentMethodViewModel by activityViewModels()
    /**
     * Despite its name this holds the navigation arguments, the action string and a nullable
     * birthdate, not a view model.
     */
    private val parentViewModel: SjAddPaymentMethodFragmentArgs by navArgs()
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var labels: Labels
    private lateinit var loadingDialog: LoadingDialogController

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, a re-created view would receive the last Success again on observing
        // and repeat the navigation.
        viewModel.clearResults()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SjAddPaymentMethodBinding.bind(view)

        loadingDialog = LoadingDialogController(context)

        setupClickListeners()
        observeViewModel()
    }

    private fun announceAndNavigateToSuccess() {
        // The announcement is made before navigating, while this fragment's view still exists to
        // carry it.
        view?.announceForAccessibility(labels.get("sj.mysmartjourney.activateButton.altText"))
        // Popping up to sjAccountActivationFragment inclusive removes the whole activation flow
        // from the back stack, so back from the success screen does not return into it. Single-top
        // avoids stacking a second copy.
        findNavController().navigate(R.id.action_to_sjSubscriptionPurchased,
            null,
            NavOptions.Builder()
                .setEnterAnim(R.anim.navigation_cross_fade_in)
                .setExitAnim(R.anim.navigation_cross_fade_out)
                .setPopUpTo(R.id.sjAccountActivationFragment, true)
                .setLaunchSingleTop(true)
                .build()
        )
    }

    private fun setupClickListeners() {
        binding.sjToolbar.setCloseButtonAction { navigateBack(this) }
        binding.sjAddPaymentMethodButton.setOnClickListener { onSubmitClicked(this, it) }
    }

    private fun observeViewModel() {
        observeInitPayment()
        observeRedirectUrl()
        observeCreateSubscription()
    }

    private fun observeInitPayment() {
        viewModel.paymentInitResult.observe(viewLifecycleOwner) { handleInitPaymentResponse(this, it) }
    }

    private fun observeRedirectUrl() {
        viewModel.urlParams.observe(viewLifecycleOwner) { handleRedirectUrl(this, it) }
    }

    private fun observeCreateSubscription() {
        viewModel.personProfileResult.observe(viewLifecycleOwner) { handleCreateResponse(this, it) }
    }

    companion object {
        private fun navigateBack(it: SjAddPaymentMethodFragment) {
            // Closing goes to the settings screen rather than simply popping back.
            it.findNavController().navigate(SjAddPaymentMethodFragmentDirections.actionToSjSettings())
        }

        private fun onSubmitClicked(it: SjAddPaymentMethodFragment, view: View) {
            // Action.valueOf throws IllegalArgumentException when the action string is not an
            // exact constant name, for example "CREATE_SUBSCRIPTION" works but
            // "create_subscription" does not.
            it.viewModel.initPayment(Action.valueOf(it.parentViewModel.action), birthdate = it.parentViewModel.birthdate)
        }

        private fun handleInitPaymentResponse(it: SjAddPaymentMethodFragment, response: Response<Any>?) {
            when(response) {
                // clearResults() hands observers null when the view is re-created.
                null -> Unit
                is Response.Failure -> {
                    it.loadingDialog.hide()
                    it.errorHandler.showError(it.requireActivity(), response.throwable)
                }
                is Response.Loading -> {
                    it.loadingDialog.show()
                }
                is Response.Success -> {
                    it.loadingDialog.hide()
                    // The success value is cast to SjInitPaymentResponse, so this observer depends
                    // on initPayment posting that type.
                    val redirectUrl = (response.value as SjInitPaymentResponse).redirectUrl
                    // A success without a redirect URL is reported through the error handler with
                    // a synthetic Throwable instead of navigating.
                    if (redirectUrl != null) {
                        it.findNavController().navigate(
                            SjAddPaymentMethodFragmentDirections.actionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment(redirectUrl)
                        )
                    } else {
                        it.errorHandler.showError(it.requireActivity(), Throwable("redirectUrl was null"))
                    }
                }
            }
        }

        private fun handleRedirectUrl(it: SjAddPaymentMethodFragment, url: String?) {
            Timber.i("URL: $url")
            // null means nothing to handle yet, such as after clearResults. An empty string is
            // treated as a failed or cancelled payment and shows the creation error. Any other
            // value is finalized.
            if (url != null) {
                if (url.isNotEmpty()) {
                    it.viewModel.finalizePayment(url)
                } else {
                    it.errorHandler.showErrorMessage(
                        it.requireActivity(),
                        it.labels.get("sj.mysmartjourney.creation.error.title"),
                        it.labels.get("sj.mysmartjourney.creation.error.text")
                    )
                }
            }
        }

        private fun handleCreateResponse(it: SjAddPaymentMethodFragment, response: Response<Boolean>?) {
            when(response) {
                // clearResults() hands observers null when the view is re-created.
                null -> Unit
                is Response.Failure -> {
                    it.loadingDialog.hide()
                    it.errorHandler.showError(it.requireActivity(), response.throwable)
                }
                is Response.Loading -> {
                    it.loadingDialog.show()
                }
                is Response.Success -> {
                    it.loadingDialog.hide()

                    // The action is parsed again from the same argument, and the when covers all
                    // three constants handled here.
                    val action = Action.valueOf(it.parentViewModel.action)
                    when (action) {
                        Action.CREATE_SUBSCRIPTION -> {
                            it.announceAndNavigateToSuccess()
                        }
                        // Only a payment-favourite change returns to settings; both creation and
                        // reactivation end on the success screen.
                        Action.CHANGE_PAYMENTFAVORITE -> {
                            it.findNavController().navigate(
                                SjAddPaymentMethodFragmentDirections.actionToSjSettings()
                            )
                        }
                        Action.REACTIVATE_SUBSCRIPTION -> {
                            it.announceAndNavigateToSuccess()
                        }
                    }
                }
            }
        }
    }
}
