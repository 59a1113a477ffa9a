/*
 * Opens SupportModalBottomSheet with showNow in a ScreenHostActivity and idles the main looper so
 * its views are filled. It then checks that the version text is not blank and that the server text
 * equals the sheet's own sharedPref.serverUrl.
 */
package at.talrerix.ts.features.support

import android.os.Looper
import android.widget.TextView
import at.talrerix.ts.R
import at.talrerix.ts.ScreenHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The support sheet shows the app version and the server it talks to. */
@RunWith(RobolectricTestRunner::class)
class SupportModalBottomSheetTest {
    @Test
    fun theSheetShowsVersionAndServer() {
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val sheet = SupportModalBottomSheet()
        sheet.showNow(activity.supportFragmentManager, "support")
        // Runs any work the sheet posted while being shown, before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertTrue(view.findViewById<TextView>(R.id.versionText).text.isNotBlank())
        assertEquals(sheet.sharedPref.serverUrl, view.findViewById<TextView>(R.id.serverUrlText).text.toString())
    }
}
