package landeLix

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import at.talrerix.ts.R
import at.talrerix.ts.features.landeLix.NewsletterDialogViewModel

/**
 * Asks a logged-in user for the personal newsletter; the answer is stored as the customer's
 * newsletter permission, then the dialog closes. Shown after login by MainActivity, on its own or
 * after the terms and conditions.
 */
class NewsletterDialog : DialogFragment() {
    // Built by the host activity's view-model factory, which knows the app's view models.
    private val viewModel: NewsletterDialogViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.newsletter_dialog, null)
        view.findViewById<View>(R.id.acceptButton).setOnClickListener { viewModel.setCustomerPermissions(true) }
        view.findViewById<View>(R.id.declineButton).setOnClickListener { viewModel.setCustomerPermissions(false) }
        viewModel.permissionsSet.observe(this) { if (it) dismiss() }
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }
}
