/*
 * Shows a dialog that cannot be cancelled and offers only two ways out: accepting the terms or
 * logging out. Both buttons show the progress bar and hand the work to the view model, whose
 * LiveData results the dialog observes from the moment it builds its view. A true acceptance
 * result dismisses it and, when the flag passed through the factory's arguments is set and the
 * host is MainActivity, opens the newsletter dialog. A true logout result dismisses it and shows a
 * logout snackbar.
 */
package landeLix

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.internal.managers.FragmentComponentManager

import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import at.talrerix.ts.data.models.ui.snackbar.SnackBarType
import at.talrerix.ts.views.custom.TsButton

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import labels.Labels
import common.SnackBarManager

@AndroidEntryPoint
class TermsAndConditionsDialog : DialogFragment() {
    companion object {
        private const val KEY_SHOW_NEWSLETTER_DIALOG_AFTERWARDS = "KEY_SHOW_NEWSLETTER_DIALOG_AFTERWARDS"

        /**
         * The flag goes into the arguments bundle, which the framework keeps when it recreates the
         * fragment, so onCreate can read it back.
         */
        fun factory(showNewsletterDialogAfterwards: Boolean) = TermsAndConditionsDialog().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_SHOW_NEWSLETTER_DIALOG_AFTERWARDS, showNewsletterDialogAfterwards)
            }
        }
    }

    @Inject
    lateinit var labels: Labels
    // Built by the host activity's view-model factory, which knows the app's view models.
    private val viewModel: TermsAndConditionsDialogViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    @Inject
    lateinit var snackBarManager: SnackBarManager
    /**
     * Null until onCreateDialog finds it in the inflated layout, so the calls that toggle it do
     * nothing before then.
     */
    private var progressBar: ProgressBar? = null
    private var showNewsletterDialogAfterwards = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // No generated base for this dialog: its fields come from the host activity's fragment component.
        (FragmentComponentManager(this).generatedComponent() as TermsAndConditionsDialogInjector).injectTermsAndConditionsDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and touches outside do not dismiss the dialog, so the user must pick one of
        // the two buttons.
        isCancelable = false
        arguments?.let {
            showNewsletterDialogAfterwards = it.getBoolean(KEY_SHOW_NEWSLETTER_DIALOG_AFTERWARDS, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the default dialog is returned, with no layout, buttons or
        // observers.
        return activity?.let {

            val builder = AlertDialog.Builder(it)
            val inflater = it.layoutInflater
            val view = inflater.inflate(R.layout.terms_and_conditions_dialog, null)
            builder.setView(view)
            progressBar = view.findViewById(R.id.progressBar)
            observeViewModel()
            view.findViewById<TsButton>(R.id.logoutButton).setOnClickListener(::onLogoutClick)
            view.findViewById<TsButton>(R.id.acceptButton).setOnClickListener(::onAcceptClick)
            builder.create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    private fun onLogoutClick(view: View) {
        logout()
    }

    private fun onAcceptClick(view: View) {
        acceptTermsAndConditions()
    }

    private fun logout() {
        progressBar?.isVisible = true
        viewModel.logout()
    }

    private fun acceptTermsAndConditions() {
        progressBar?.isVisible = true
        viewModel.setTermsAndConditions()
    }

    private fun observeViewModel() {
        viewModel.termsAccepted.observe(this) {
            // True closes the dialog and false, a failed acceptance, lets it be tried again. The
            // null posted right after each is ignored.
            if (it == false) progressBar?.isVisible = false
            if (it == true) {
                dismiss()
                if (showNewsletterDialogAfterwards) {
                    (activity as? MainActivity)?.showNewsletterDialog()
                }
            }
        }

        // A null, posted when no profile is stored or right after a true, is ignored, so the
        // dialog stays open.
        viewModel.logout.observe(this) {
            if (it == true) {
                dismiss()
                snackBarManager.show(
                    model = SnackBarModel(
                        snackBarType = SnackBarType.LOGOUT,
                        shouldHide = true,
                    ),
                    anchorViewProvider = requireActivity() as MainActivity
                )
            }
        }
    }
}
