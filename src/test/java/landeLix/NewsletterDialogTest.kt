/*
 * Shows NewsletterDialog over a ScreenHostActivity for a logged-in user. It then checks that
 * accepting the dialog updates that user's record on StubBackend. One backend serves all tests of
 * the class: it starts before them with its URL set as a system property, and it stops after them.
 */
package landeLix

import android.os.Looper
import android.view.View
import app.session.SessionFixture
import at.talrerix.ts.R
import at.talrerix.ts.ScreenHostActivity
import backend.StubBackend
import config.AppStage
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The newsletter dialog after login stores the answer as the customer's permission and closes. */
@RunWith(RobolectricTestRunner::class)
class NewsletterDialogTest {
    companion object {
        private val backend = StubBackend()

        /** The application's network is set up as it starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun storesTheNewsletterAnswer() {
        val f = SessionFixture(backend)
        f.loginAnna()
        // The test reads the user record straight from the backend's map, so the later assertions
        // see what the dialog's request changed.
        val anna = backend.app.users.getValue("user-anna")
        // This flag is checked before the click, so its later false value shows that the dialog's
        // answer cleared it.
        assertTrue(anna.showPersonalNewsletter)
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val dialog = NewsletterDialog()
        dialog.showNow(activity.supportFragmentManager, "newsletter")

        dialog.dialog!!.findViewById<View>(R.id.acceptButton).performClick()
        // The loop idles the main looper and sleeps 10 ms in turn, so work finishing on other
        // threads can post back. It stops once the dialog is removed or after ten seconds; a
        // timeout surfaces as the failed assertion below.
        val end = System.currentTimeMillis() + 10_000
        while (dialog.isAdded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertFalse("the dialog closed", dialog.isAdded)
        assertTrue(anna.newsletter)
        assertFalse(anna.showPersonalNewsletter)
        f.db.close()
    }
}
