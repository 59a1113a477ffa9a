package errors

import android.app.Activity
import common.InfoDialog
import javax.inject.Inject
import javax.inject.Singleton
import labels.Labels
import timber.log.Timber

/**
 * Tells the user about errors, in a dialog with the labels' general error texts unless the caller
 * gives its own.
 */
@Singleton
class ErrorHandler @Inject constructor(private val labels: Labels) {

    /** Shows [throwable] as an error; [onClose] runs when the dialog's button is pressed. */
    fun showError(
        activity: Activity,
        throwable: Throwable? = null,
        title: String? = null,
        userMessage: String? = null,
        onClose: (() -> Unit)? = null,
    ) {
        throwable?.let { Timber.d(it) }
        showDialog(
            activity,
            title ?: labels.getLabel("general.error.title"),
            userMessage ?: labels.getLabel("general.error.text"),
            labels.getLabel("general.closeButton"),
            onClose,
        )
    }

    fun handle(activity: Activity, throwable: Throwable?, onClose: (() -> Unit)? = null) =
        showError(activity, throwable, onClose = onClose)

    fun handleError(activity: Activity, throwable: Throwable?, onClose: (() -> Unit)? = null) =
        showError(activity, throwable, onClose = onClose)

    fun showErrorMessage(activity: Activity, title: String, message: String) = showDialog(activity, title, message)

    /** A dialog with [title] and [message], a primary button and an optional secondary one. */
    fun showDialog(
        activity: Activity,
        title: String,
        message: String,
        primaryText: String = labels.getLabel("general.closeButton"),
        onPrimary: (() -> Unit)? = null,
        secondaryText: String? = null,
    ) {
        if (activity.isFinishing) return
        InfoDialog.InfoDialogBuilder(
            context = activity,
            style = InfoDialog.InfoDialogStyle.INFO,
            messageTitle = title,
            messageMain = message,
            messagePrimaryAction = primaryText,
            onPrimaryAction = { onPrimary?.invoke() },
            messageSecondaryAction = secondaryText,
        ).show()
    }

    fun showErrorDialog(
        activity: Activity,
        title: String,
        message: String,
        primaryText: String,
        onPrimary: (() -> Unit)?,
        secondaryText: String?,
    ) = showDialog(activity, title, message, primaryText, onPrimary, secondaryText)
}
