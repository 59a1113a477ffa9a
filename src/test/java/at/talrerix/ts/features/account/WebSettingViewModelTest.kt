/*
 * Calls WebSettingViewModel.terminateSession on a SessionFixture whose user is logged in. The test
 * waits for a Success result, then checks that the stored profile is cleared and the user type is
 * anonymous, while the user's refresh token is still held by the backend, so only this device's
 * session ends.
 */
package at.talrerix.ts.features.account

import app.session.JourneyState
import app.session.SessionFixture
import at.talrerix.ts.data.models.Response
import work.BackgroundWorkScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account web page's bridge call "end session" (log out everywhere: LoginThroughAppTest). */
@RunWith(RobolectricTestRunner::class)
class WebSettingViewModelTest {
    /**
     * The fixture owns the context, preferences, database, cache and backend that the view model
     * is built from; tearDown releases them through f.close.
     */
    private val f = SessionFixture()
    private val viewModel = WebSettingViewModel(
        f.sessionHandler, f.prefs, f.dataBaseHelper, f.webResponseCache, BackgroundWorkScheduler(f.context, f.prefs), f.api(),
    )

    @After
    fun tearDown() = f.close()

    @Test
    fun endingTheSessionClearsItHereOnly() {
        f.loginAnna()

        viewModel.terminateSession()

        // await polls terminateResult until the predicate holds and returns the value it saw,
        // which must be a Success.
        assertTrue(f.await(viewModel.terminateResult) { it is Response.Success } is Response.Success)
        assertNull(f.prefs.personProfile)
        assertEquals(JourneyState.ANONYMOUS_USER, f.sessionHandler.getUserType())
        // The backend still holds this user's refresh token, so other sessions of the user stay
        // valid.
        assertTrue("user-anna" in f.backend.app.refreshTokens.values)
    }
}
