/*
 * A two-state slider built on a MotionLayout transition between a start and an end state. On touch
 * release it snaps to one end using the progress that the transition listener records. Each
 * completed transition to a new state updates targetId, the label and the accessibility
 * description, then reports whether the end state was reached. setChecked jumps with zero duration
 * and flags the change as programmatic, so the listener is skipped; the completion handler then
 * clears the flag and restores the duration. When AccessibilityChecker reports accessibility
 * enabled, a separate button toggles the state by click.
 */
package at.talrerix.ts.views.custom.slider

import app.tickets.AccessibilityChecker
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import at.talrerix.ts.R
import at.talrerix.ts.views.custom.CircularTsTextView
import labels.Labels
import javax.inject.Inject

class TsSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HiltTsSlider(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    private var changeListener: ((Boolean) -> Unit)? = null

    private val motionLayout: MotionLayout
    private val labelView: CircularTsTextView?
    private val toggleView: View?

    private var progress = 0f
    /**
     * Set only by setChecked and cleared in onTransitionCompleted, so user-driven and programmatic
     * completions can be told apart.
     */
    private var programmaticChange = false
    /**
     * The last completed state id, read everywhere as the slider's current state; starts at the
     * start state.
     */
    private var targetId = R.id.sliderStateStart

    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            // Latest transition progress, read by handleTouch on release.
            this@TsSlider.progress = progress
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // no-op
        }

        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            // no-op
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
            // Completing in the same state, such as a snap back, changes nothing and reports
            // nothing. setChecked returns early for the current state, so its transitions end in a
            // different id and reach the flag reset below.
            if (id == targetId) return

            targetId = id
            updateContentDescription()
            updateLabelText()

            if (!programmaticChange) {
                changeListener?.let {
                    // Checked means the end state; reaching the start reports false.
                    val checked = id == R.id.sliderStateEnd
                    it(checked)

                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            } else {
                programmaticChange = false
                // Restores the duration that setChecked set to zero.
                motionLayout?.setTransitionDuration(1000)
            }
        }
    }

    init {
        inflate(context, R.layout.view_ts_slider, this)

        motionLayout = findViewById(R.id.sliderMotionLayout)
        labelView = findViewById(R.id.sliderLabel)
        toggleView = findViewById(R.id.sliderAccessibilityButton)

        setupListeners()
        setupAccessibility()
        // The slider starts disabled; the setEnabled override also disables the transition, so it
        // cannot be dragged until a caller enables it.
        this.isEnabled = false
    }

    // On release, snaps the slider to the start or end depending on how far it was dragged
    private val handleTouch: (MotionEvent) -> Boolean = {
        when (it.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (targetId == R.id.sliderStateStart) {
                    // Leaving either state takes 70% of the travel. From start, a release at 0.6
                    // snaps back and 0.75 goes to end. From end, 0.4 stays at end and 0.2 returns
                    // to start.
                    if (progress < 0.7) {
                        motionLayout.transitionToStart()
                    } else {
                        motionLayout.transitionToEnd()
                    }
                } else {
                    if (progress > 0.3) {
                        motionLayout.transitionToEnd()
                    } else {
                        motionLayout.transitionToStart()
                    }
                }
            }

            else -> {}
        }
        true
    }

    private fun setupAccessibility() {
        if (AccessibilityChecker.isEnabled(context)) {
            toggleView?.apply {
                // Visibility is set only once, from isEnabled at init time; setEnabled does not
                // update it.
                visibility = if (this@TsSlider.isEnabled) VISIBLE else GONE
                contentDescription =
                    if (targetId == R.id.sliderStateEnd)
                        labels.getLabel("sj.stopsNearby.tracking.stopTitle_acc")
                    else
                        labels.getLabel("sj.stopsNearby.tracking.startTitle_acc")

                setOnClickListener {
                    if (this@TsSlider.isEnabled) {
                        if (targetId == R.id.sliderStateEnd) {
                            motionLayout.transitionToStart()
                        } else {
                            motionLayout.transitionToEnd()
                        }
                        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        motionLayout.setTransitionListener(transitionListener)
        motionLayout.setOnTouchListener { _, event ->
            handleTouch(event)
            // Returning false lets MotionLayout keep handling the drag itself; handleTouch's
            // result is ignored.
            false
        }
    }

    private fun updateContentDescription() {
        toggleView?.contentDescription =
            if (targetId == R.id.sliderStateEnd)
                labels.getLabel("sj.stopsNearby.tracking.stopTitle_acc")
            else
                labels.getLabel("sj.stopsNearby.tracking.startTitle_acc")
    }

    private fun updateLabelText() {
        labelView?.text =
            if (targetId == R.id.sliderStateEnd)
                labels.getLabel("sj.stopsNearby.tracking.stopTitle")
            else
                labels.getLabel("sj.stopsNearby.tracking.startTitle")
    }

    fun setChecked(checked: Boolean) {
        // Requesting the current state is a no-op, so programmaticChange is never left set.
        if (!checked && targetId == R.id.sliderStateStart) return
        if (checked && targetId == R.id.sliderStateEnd) return

        programmaticChange = true
        // Zero duration makes the jump immediate, with no visible animation.
        motionLayout.setTransitionDuration(0)
        if (checked) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        labelView?.isEnabled = enabled
        // Disabling the transition blocks dragging, not just the view's enabled state.
        motionLayout.getTransition(R.id.sliderTransition).isEnabled = enabled
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnChangeListener(changeListener: (Boolean) -> Unit) {
        this.changeListener = changeListener
    }

    companion object
}
