/*
 * Keeps the bottom navigation bar in step with app state. On construction it sets translated tab
 * titles and starts two collectors tied to the activity lifecycle: one for the signed-in profile
 * and one for the SJ tracking flag. A profile change rebuilds the account tab icon and then
 * refreshes SJ visibility, which in turn refreshes the SJ tab's title color, icon and content
 * description. Menu items are looked up by NavTab ordinal, so the menu's item order must match the
 * enum order. hide and show switch the bar and its divider together.
 */
package navbar

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import avatar.createInitialsBitmap
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.core.FlavorConfig
import databinding.ActivityMainBinding
import kotlinx.coroutines.launch
import sj.SjTracking

/**
 * Manages the bottom navigation bar.
 * Handles localized tab titles, the account icon, the SJ tab's tracking state
 * and the bar's visibility.
 */
class NavBarManager(
    private val activity: MainActivity,
    binding: ActivityMainBinding,
    private val sharedPref: AppPreferences
) {
    private val bottomNavigation: BottomNavigationView = binding.bottomNavigation
    private val divider: View = binding.bottomNavigationDivider
    private var hidden = false

    init {
        // Apply localized titles
        NavTab.entries.forEach { tab ->
            bottomNavigation.menu.getItem(tab.ordinal).title =
                activity.labels.translate(tab.title)
        }

        // Clearing the tint lets every icon keep its own colors, such as the initials bitmaps and
        // the tracking icon, instead of being recolored by the bar's tint list.
        bottomNavigation.itemIconTintList = null

        // Observe the signed-in profile to update the account icon
        activity.lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so the menu is only touched while the activity is at least started.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedPref.personProfileObservable.collect { personProfile ->
                    updateAccountIcon(personProfile)
                }
            }
        }

        // Observe SJ tracking state changes
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored, because updateTrackingState reads
                // trackingActive.value itself and also reads the current tab selection.
                SjTracking.trackingActive.collect {
                    updateTrackingState()
                }
            }
        }
    }

    private fun buildTabIcon(unselectedIcon: Drawable, selectedIcon: Drawable): StateListDrawable {
        // StateListDrawable uses the first state set that matches, and an empty set matches any
        // state. The checked entry must therefore be added first, or the selected icon would never
        // show.
        return StateListDrawable().also { stateListDrawable ->
            stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), selectedIcon)
            stateListDrawable.addState(intArrayOf(), unselectedIcon)
        }
    }

    /**
     * Runs on every profile emission. When the flavor disables SJ, the item is hidden and
     * updateTrackingState returns at once.
     */
    private fun updateSjVisibility() {
        val isVisible = FlavorConfig.isSjEnabled()
        bottomNavigation.menu.getItem(NavTab.SJ.ordinal).isVisible = isVisible
        updateTrackingState()
    }

    private fun updateAccountIcon(personProfile: PersonProfile?) {
        if (personProfile != null) {
            // Takes the first character of each name part, so "Jo" and "Lee" give "JL". A missing
            // part adds nothing, so a profile with no names gives an empty string.
            val text = (personProfile.firstName?.firstOrNull()?.toString() ?: "") +
                (personProfile.lastName?.firstOrNull()?.toString() ?: "")
            val unselected =
                BitmapDrawable(
                    activity.resources,
                    createInitialsBitmap(
                        text,
                        ContextCompat.getColor(activity, R.color.navbar_avatar_unselected),
                        ContextCompat.getColor(activity, R.color.navbar_avatar_unselected),
                        true
                    )
                )
            val selected =
                BitmapDrawable(
                    activity.resources,
                    createInitialsBitmap(
                        text,
                        ContextCompat.getColor(activity, R.color.navbar_avatar_selected_text),
                        ContextCompat.getColor(activity, R.color.navbar_avatar_selected_background)
                    )
                )
            bottomNavigation.menu.getItem(NavTab.ACCOUNT.ordinal).icon =
                buildTabIcon(unselected, selected)
            updateSjVisibility()
        } else {
            // With no profile, the account tab falls back to the static drawable, with no separate
            // selected state.
            bottomNavigation.menu.getItem(NavTab.ACCOUNT.ordinal).icon =
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.ic_navbar_account
                )
            updateSjVisibility()
        }
    }

    private fun setSjTitleColor(color: Int) {
        val item = bottomNavigation.menu.getItem(NavTab.SJ.ordinal)
        val spannable = SpannableString(activity.labels.translate(NavTab.SJ.title))
        // The span covers the whole translated title. The title is rebuilt from the label on each
        // call, so no earlier color is carried over.
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
        item.title = spannable
    }

    fun hide() {
        bottomNavigation.visibility = View.GONE
        divider.visibility = View.GONE
        hidden = true
    }

    fun show() {
        bottomNavigation.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
        hidden = false
    }

    /**
     * The selection is read only when this runs, so the SJ title color follows a tab change only
     * after this method is called again.
     */
    fun updateTrackingState() {
        if (!FlavorConfig.isSjEnabled()) return

        // Compares item ids rather than ordinals, so R.id.simplyGo must be the SJ item's id.
        val sjSelected = bottomNavigation.selectedItemId == R.id.simplyGo
        val tracking = SjTracking.trackingActive.value

        // For example, if tracking is active while another tab is selected, the result is
        // TRACKING_UNSELECTED, and its colorRes and contentDescriptionKey are used below.
        val trackingState = when {
            tracking && sjSelected -> TrackingState.TRACKING_SELECTED
            tracking && !sjSelected -> TrackingState.TRACKING_UNSELECTED
            !tracking && sjSelected -> TrackingState.NONTRACKING_SELECTED
            else -> TrackingState.NONTRACKING_UNSELECTED
        }

        setSjTitleColor(ContextCompat.getColor(activity, trackingState.colorRes))

        // The icon depends only on tracking. Selection changes only the title color and the
        // content description.
        val icon = if (tracking) R.drawable.ic_navbar_sj_tracking else R.drawable.ic_navbar_sj
        bottomNavigation.menu.getItem(NavTab.SJ.ordinal).icon =
            ResourcesCompat.getDrawable(bottomNavigation.resources, icon, null)
        MenuItemCompat.setContentDescription(
            bottomNavigation.menu.getItem(NavTab.SJ.ordinal),
            activity.labels.translate(trackingState.contentDescriptionKey)
        )
    }
}
