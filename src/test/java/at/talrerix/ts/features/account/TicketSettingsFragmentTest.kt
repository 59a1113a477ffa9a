/*
 * Hosts TicketSettingsFragment alone in ScreenHostActivity and operates its Compose switch through
 * the semantics tree rather than by view clicks. The test finds the first node with a toggleable
 * state and checks that it starts on. It then invokes the node's click action and checks both the
 * stored debug flag and the switch state in the rebuilt tree.
 */
package at.talrerix.ts.features.account

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import at.talrerix.ts.ScreenHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ticket settings' switch turns the debug mode (the shop's automatic device ticket) off. */
@RunWith(RobolectricTestRunner::class)
class TicketSettingsFragmentTest {
    /**
     * Depth-first: returns this node if its semantics config has a ToggleableState, otherwise the
     * first match among its children in order, or null if none has one.
     */
    private fun SemanticsNode.toggleable(): SemanticsNode? =
        if (SemanticsProperties.ToggleableState in config) this else children.firstNotNullOfOrNull { it.toggleable() }

    @Test
    fun theSwitchStoresTheDebugMode() {
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val fragment = TicketSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The binding's root holds the Compose view as its first child; the cast to RootForTest
        // exposes its semantics owner.
        val root = fragment.binding.root.getChildAt(0) as RootForTest
        val switch = root.semanticsOwner.unmergedRootSemanticsNode.toggleable()!!
        assertEquals(ToggleableState.On, switch.config[SemanticsProperties.ToggleableState])

        // Calls the switch's OnClick action directly; the idle after it lets recomposition and the
        // preference write run.
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // The switch writes to the fragment's shared preferences, so after the click debug mode is
        // off.
        assertFalse(fragment.sharedPref.isDebugMode())
        assertEquals(
            ToggleableState.Off,
            root.semanticsOwner.unmergedRootSemanticsNode.toggleable()!!.config[SemanticsProperties.ToggleableState],
        )
    }
}
