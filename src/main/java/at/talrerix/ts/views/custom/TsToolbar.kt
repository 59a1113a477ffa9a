/*
 * Wraps a MaterialToolbar inflated from a layout and configures it from XML attributes: a
 * localized title, an optional back arrow and an optional close or home menu item. The static
 * companion handlers reach back into the instance for the close action. Public methods let callers
 * replace the title, icons, menu and listeners later, and these override what init installed.
 */
package at.talrerix.ts.views.custom

import androidx.navigation.Navigation
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import labels.Labels
import at.talrerix.ts.R
import javax.inject.Inject

/**
 * TsToolbar is a toolbar that supports back button navigation and a close button with
 * customized behaviour and content description.
 *
 * The title is injected via labelKey
 */
class TsToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InjectedAppBarLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    companion object {
        private fun invokeAction(action: () -> Unit, v: View) {
            action.invoke()
        }

        private fun onBackClick(v: TsToolbar, view: View) {
            // The NavController is looked up from this toolbar's view hierarchy at click time.
            // findNavController throws if neither the toolbar nor an ancestor has a NavController.
            Navigation.findNavController(v).navigateUp()
        }

        /**
         * Only the close item is consumed, and it returns true even when no action is set. Any
         * other id returns false, marking it unhandled.
         */
        private fun onMenuItemClick(v: TsToolbar, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_close -> {
                    // The action is read at click time, so one set after init still takes effect.
                    // If none was set, the click does nothing.
                    v.closeButtonAction?.invoke()
                    true
                }
                else -> false
            }
        }
    }

    private val toolbarView: MaterialToolbar
    /**
     * Stays null until setCloseButtonAction is called. Only onMenuItemClick reads it.
     */
    private var closeButtonAction: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.ts_toolbar, this)
        toolbarView = findViewById(R.id.toolbarView)

        val arr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TsToolbar,
            0,
            0
        )
        // Each flag defaults to false, so a toolbar without these attributes shows neither a back
        // arrow nor a close item.
        val labelKey = arr.getString(R.styleable.TsToolbar_labelKey)
        val showBackNavigation = arr.getBoolean(R.styleable.TsToolbar_showBackNavigation, false)
        val showCloseButton = arr.getBoolean(R.styleable.TsToolbar_showCloseButton, false)
        val useHomeIconForCloseButton = arr.getBoolean(R.styleable.TsToolbar_useHomeIconForCloseButton, false)
        arr.recycle()

        // Labels are read only outside edit mode, so the layout preview never touches the injected
        // lateinit field.
        if (!isInEditMode) {
            toolbarView.setNavigationContentDescription(labels.get(
                "navigation.backButton.altText"))
            labelKey?.let { setLabelKey(it) }
        }
        // The back arrow is set up even in edit mode, because it needs only a drawable and a
        // listener.
        if (showBackNavigation) setupBackNavigation()
        if (showCloseButton && !isInEditMode) setupCloseButton(useHomeIconForCloseButton)
    }

    private fun updateCloseIcon(useHomeIconForCloseButton: Boolean) {
        if (useHomeIconForCloseButton) {
            toolbarView.inflateMenu(
                R.menu.menu_home
            )
        } else {
            toolbarView.inflateMenu(
                R.menu.menu_close
            )
        }
    }

    private fun setupBackNavigation() {
        setDefaultNavigationIcon()
        toolbarView.setNavigationOnClickListener {
            onBackClick(
                this,
                it
            )
        }
    }

    private fun setCloseButtonContentDescription(description: String?) {
        if (!isInEditMode) {
            // findItem returns null when the menu has no action_close item, and then no
            // description is set.
            toolbarView.menu.findItem(R.id.action_close)?.apply {
                MenuItemCompat.setContentDescription(this, description)
            }
        }
    }

    private fun setLabelKey(labelKey: String) {
        toolbarView.title = labels.get(labelKey)
    }

    private fun setupCloseButton(useHomeIconForCloseButton: Boolean) {
        val description =
            if(useHomeIconForCloseButton){
                labels.get("navigation.home.altText")
            } else {
                labels.get("navigation.closeButton.altText")
            }
        // The menu must be inflated first, because the description is attached to the item found
        // in that menu.
        updateCloseIcon(useHomeIconForCloseButton)
        setCloseButtonContentDescription(description)
        // Calling the public setOnMenuItemClickListener replaces this listener, after which the
        // close action no longer runs.
        toolbarView.setOnMenuItemClickListener {onMenuItemClick(this, it)  }
    }


    // Public API
    fun clearNavigationIcon() {
        toolbarView.navigationIcon = null
    }

    fun inflateMenu(menu: Int) {
        toolbarView.inflateMenu(menu)
    }

    fun setDefaultNavigationIcon() {
        toolbarView.navigationIcon = ContextCompat.getDrawable(
            context, R.drawable.ic_back
        )
    }

    fun setBackButtonContentDescription(contentDescription: String) {
        toolbarView.setNavigationContentDescription(contentDescription)
    }

    fun setCloseButtonAction(action: () -> Unit) {
        closeButtonAction = action
    }

    fun setCustomBackButtonAction(action: () -> Unit) {
        // This replaces the listener from setupBackNavigation, so navigateUp no longer runs on
        // back clicks.
        toolbarView.setNavigationOnClickListener {
            invokeAction(
                action,
                it
            )
        }
    }

    fun setOnMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener) {
        toolbarView.setOnMenuItemClickListener(listener)
    }

    fun setTitleText(title: String) {
        toolbarView.title = title
    }

    /** Colours the bar like the check-in header of an active subscription. */
    fun showActiveStyle() = setBackgroundColor(ContextCompat.getColor(context, R.color.sj_header_active))

    /** Colours the bar like the check-in header without an active subscription. */
    fun showInactiveStyle() = setBackgroundColor(ContextCompat.getColor(context, R.color.sj_header_inactive))
}
