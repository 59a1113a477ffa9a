package landeLix

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import at.talrerix.ts.R

/** Told the choice made in a [NewsletterDialogFragment]. */
interface NewsletterDialogListener {
    fun onNewsletterChanged(granted: Boolean)
}

/**
 * The personal-newsletter question inside another screen (the check-in subscription's account
 * step): the answer goes to the parent fragment, a [NewsletterDialogListener], which keeps it with
 * its own form; then the dialog closes.
 */
class NewsletterDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.newsletter_dialog, null)
        fun answer(granted: Boolean) {
            (parentFragment as? NewsletterDialogListener)?.onNewsletterChanged(granted)
            dismiss()
        }
        view.findViewById<View>(R.id.acceptButton).setOnClickListener { answer(true) }
        view.findViewById<View>(R.id.declineButton).setOnClickListener { answer(false) }
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }
}
