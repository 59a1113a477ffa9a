/*
 * Drives the real main activity through deep links. Program.startToMain launches it against
 * StubBackend, and each link is delivered with newIntent. The paused main looper is then idled, so
 * navigation runs before the current destination is read. The backend is started per test
 * instance; after each test it is stopped and the backend URL property is cleared.
 */
package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.findNavController
import at.talrerix.ts.Program
import at.talrerix.ts.R
import backend.StubBackend
import config.AppStage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Through the running app: a link handed to the main activity opens its screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeepLinkThroughAppTest {
    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    @Test
    fun `the account, support, check-in and shop links open their screens`() {
        val controller = Program.startToMain(backend.baseUrl, online = true)
        // The same NavController is reused across all four links, so each assertion sees where the
        // previous link left navigation plus the new one.
        val navController = controller.get().findNavController(R.id.nav_host_fragment)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("at.talrerix.ts://account")))
        // In PAUSED looper mode, posted navigation waits until idle(). Reading the destination
        // without idling would still show the previous screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.account, navController.currentDestination?.id)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("at.talrerix.ts://support")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.supportModalBottomSheet, navController.currentDestination?.id)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("at.talrerix.ts://simplygo")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.disclaimerFragment, navController.currentDestination?.id)

        // A web link on the backend's own host under de/ticket/ lands on the in-app web screen
        // rather than a native one.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(backend.baseUrl + "de/ticket/offer")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.webFragment, navController.currentDestination?.id)
    }
}
