/*
 * Wraps a plain dialog that holds only a progress spinner; show opens it and hide, or its alias
 * dismiss, closes it. With a null context every call does nothing.
 */
package common

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * A modal, not cancelable loading spinner. A null context shows nothing.
 */
class LoadingDialogController(context: Context?) {
    /**
     * Built once at construction, so the dialog keeps the context that was given then.
     */
    private val dialog: Dialog? = context?.let {
        Dialog(it).apply {
            setCancelable(false)
            // The spinner keeps its own size and does not fill the window.
            setContentView(ProgressBar(it), ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun show() {
        dialog?.show()
    }

    fun hide() {
        dialog?.dismiss()
    }

    fun dismiss() = hide()
}
