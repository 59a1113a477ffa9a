/*
 * A NestedScrollView that holds exactly one child and shows or hides it by setting its own layout
 * height to 0 or to the child's height, either at once or with a ValueAnimator. The expanded flag
 * can be preset from the XML attribute or with setExpanded. When attached, a collapsed layout is
 * set to height 0. Adding the child installs FooterExpansionLayoutPreDrawListener, which later
 * resizes the layout to follow the child. expand and collapse notify will-change listeners before
 * the height changes and changed listeners after the animation ends, or straight away when not
 * animated. While an animation runs, the animator field is set, and the pre-draw listener's layout
 * handling reads it.
 */
package at.talrerix.ts.views.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import at.talrerix.ts.R

class FooterExpansionLayout(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    /**
     * Holds the target state, not the drawn state; expand and collapse set it before their
     * animation starts.
     */
    private var expanded = false
    /**
     * Set only while an expand or collapse animation runs and cleared in its onAnimationEnd;
     * getAnimator exposes it so that layout-change handling does not resize the layout
     * mid-animation.
     */
    private var animator: Animator? = null

    private val willExpandListeners = mutableListOf<ExpansionWillChangeListener>()
    private val expandedListeners = mutableListOf<ExpansionChangedListener?>()

    init {
        readAttributes(context, attrs)
    }

    // only a single child is supported
    override fun addView(child: View) {
        // check throws IllegalStateException when a child already exists; each addView overload
        // does the same before installing the pre-draw listener on the single child.
        check(childCount <= 0) {}

        super.addView(child)
        installPreDrawListener()
    }

    override fun addView(child: View, index: Int) {
        check(childCount <= 0) {}

        super.addView(child, index)
        installPreDrawListener()
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        check(childCount <= 0) {}

        super.addView(child, params)
        installPreDrawListener()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        check(childCount <= 0) {}

        super.addView(child, index, params)
        installPreDrawListener()
    }

    /**
     * Returns early when the view is disabled or already collapsed, so repeated calls notify
     * nobody.
     */
    private fun collapse(animated: Boolean) {
        if (!isEnabled || !expanded) {
            return
        }

        notifyWillExpand(false)

        if (animated) {
            // Animates from the layout's current height down to 0, e.g. 240f to 0f, setting the
            // layout height on each frame.
            val valAnimator = ValueAnimator.ofFloat(1f * height, 0f).apply {
                addUpdateListener { applyCollapseHeight(this) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animator = null
                        notifyExpanded()
                    }
                })
            }
            // The flag flips before start, so isExpanded already reports collapsed while the
            // footer is still shrinking.
            expanded = false
            animator = valAnimator
            valAnimator.start()
        } else {
            setHeight(0f)
            expanded = false
            notifyExpanded()
        }
    }

    private fun applyCollapseHeight(valAnimator: ValueAnimator) {
        val height = valAnimator.animatedValue as Float
        setHeight(height)
    }

    /**
     * With notifyListeners false, neither the will-change nor the changed callback fires, on both
     * the animated and the immediate path.
     */
    fun expand(animated: Boolean, notifyListeners: Boolean = true) {
        if (!isEnabled || expanded) {
            return
        }

        if (notifyListeners) {
            notifyWillExpand(true)
        }
        // The target is the child's current laid-out height, e.g. a child of 300 px gives an
        // animation from 0f to 300f; the layout must already hold its one child.
        val height = getChildAt(0).height
        if (animated) {
            val valAnimator = ValueAnimator.ofFloat(0f, height.toFloat()).apply {
                addUpdateListener { applyExpandHeight(this) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animator = null
                        if (notifyListeners) {
                            notifyExpanded()
                        }
                    }
                })
            }
            // Set before the animation runs, matching collapse, so a toggle during the animation
            // collapses again.
            expanded = true
            animator = valAnimator
            valAnimator.start()
        } else {
            setHeight(height.toFloat())
            expanded = true
            if (notifyListeners) {
                notifyExpanded()
            }
        }
    }

    private fun applyExpandHeight(valAnimator: ValueAnimator) {
        val height = valAnimator.animatedValue as Float
        setHeight(height)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        this.requestDisallowInterceptTouchEvent(true)

        attrs?.let {
            with(context.obtainStyledAttributes(attrs, R.styleable.footerExpansionLayout)) {
                // Without the attribute the current value, false, is kept.
                expanded = getBoolean(
                        R.styleable.footerExpansionLayout_expanded, expanded
                )
                // Returns the TypedArray to the pool; it must not be read after this.
                recycle()
            }
        }
    }

    private fun installPreDrawListener() {
        if (childCount == 0) {
            return
        }
        getChildAt(0).run {
            // The listener is registered on the child's tree observer and removes itself on its
            // first pre-draw.
            viewTreeObserver.addOnPreDrawListener(
                    FooterExpansionLayoutPreDrawListener(this, this@FooterExpansionLayout)
            )
        }
    }

    private fun notifyWillExpand(willBeExpanded: Boolean) {
        willExpandListeners.forEach { it.onExpansionWillChange(this, willBeExpanded) }
    }

    private fun notifyExpanded() {
        expandedListeners.forEach {
            it?.onExpansionChanged(this, expanded)
        }
    }

    /**
     * Truncates toward zero, e.g. 120.7f becomes 120; reassigning layoutParams requests a new
     * layout, and a view without layout params is left unchanged.
     */
    private fun setHeight(height: Float) {
        layoutParams?.apply {
            this.height = height.toInt()
            layoutParams = this
        }
    }

    internal fun getAnimator(): Animator? = animator

    internal fun applyLayoutHeight(height: Int) {
        setHeight(height.toFloat())
    }

    fun addWillExpandListener(listener: ExpansionWillChangeListener?) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per event.
        if (listener != null && !willExpandListeners.contains(listener)) {
            willExpandListeners.add(listener)
        }
    }

    fun isExpanded(): Boolean = expanded

    /**
     * Hides a collapsed footer before its first draw, since its XML height may be larger than 0.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isExpanded()) {
            setHeight(0f)
        }
    }

    fun toggle(animated: Boolean) {
        if (isExpanded()) collapse(animated) else expand(animated)
    }

    /**
     * Only sets the flag: no resize and no callbacks; the height follows on the next attach,
     * toggle or layout change.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    interface ExpansionWillChangeListener {
        fun onExpansionWillChange(expansionLayout: FooterExpansionLayout, willExpand: Boolean)
    }

    interface ExpansionChangedListener {
        fun onExpansionChanged(expansionLayout: FooterExpansionLayout, expanded: Boolean)
    }
}
