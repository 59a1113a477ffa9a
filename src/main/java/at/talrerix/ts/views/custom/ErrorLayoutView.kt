/*
 * Inflates the error layout into itself and exposes only its retry button, whose click handler
 * callers supply through setRetryListener.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import at.talrerix.ts.R

class ErrorLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

	private val retryButton: Button

	init {
		View.inflate(context, R.layout.error_layout, this)
		retryButton = findViewById(R.id.retryButton)
	}

	/**
	 * Replaces any listener set earlier on the button.
	 */
	fun setRetryListener(listener: View.OnClickListener) {
		retryButton.setOnClickListener(listener)
	}
}
