/*
 * Tests the session handler against a fixture that supplies preferences, a backend with its own
 * clock and the handler itself. Each log-in first takes an anonymous session, then exchanges a
 * code that a real sign-in request returns in a redirect and that the deep-link handler extracts.
 * Token expiry is driven by moving the backend's clock forward, and session events are awaited on
 * flows that are subscribed before the call that emits them.
 */
package app.session

import android.content.Intent
import android.net.Uri
import app.data.remote.UserDataApi
import app.events.SessionEvents
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.user.LoginData
import deeplink.DeeplinkCommand
import deeplink.DeeplinkHandler
import deeplink.DeeplinkListener
import deeplink.DeeplinkShortcut
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionHandlerTest {
    /**
     * A new fixture is built for each test, because JUnit makes a fresh instance per test method;
     * tearDown closes it.
     */
    private val f = SessionFixture()
    private val session = f.sessionHandler

    @After
    fun tearDown() = f.close()

    /** The login code as MainActivity gets it: the sign-in page's redirect, read by the deep-link handler. */
    private fun loginCode(email: String, password: String): String? {
        // The sign-in returns the HTTP status and the Location header; only a 302 carries the deep
        // link with the code.
        val (status, location) = f.signIn(email, password)
        if (status != 302) return null
        var code: String? = null
        // The code is read right after handle returns, so only a code delivered to the listener
        // during that call counts; all other callbacks are ignored.
        DeeplinkHandler().handle(Intent(Intent.ACTION_VIEW, Uri.parse(location)), object : DeeplinkListener {
            override fun onLoginCodeReceived(loginCode: String) { code = loginCode }
            override fun onSimplyGoSelected() = Unit
            override fun onUrlRequested(url: String, accountUrl: Boolean) = Unit
            override fun onRegistrationRequested() = Unit
            override fun onShortcut(shortcut: DeeplinkShortcut) = Unit
            override fun onDiscountCardRequested(kkmsId: Int?, orderPartId: String?) = Unit
            override fun onAccountTabSelected() = Unit
            override fun onInfocardWebRequested(infocardId: String) = Unit
            override fun onInfocardRequested(infocardId: String) = Unit
            override fun onCommand(command: DeeplinkCommand) = Unit
            override fun onSupportRequested() = Unit
        })
        return code
    }

    /**
     * The !! makes the test fail at once if the sign-in is refused.
     */
    private fun loginAnna() = runBlocking {
        session.loginAnonymousUser()
        session.login(loginCode("anna@example.com", "anna-secret")!!, LoginData())
    }

    /** Sign in on the stand-in's page, the code comes back by deep link, tokens and profile are stored. */
    @Test
    fun logsInWithTheCodeFromTheSignInRedirect() = runBlocking {
        session.loginAnonymousUser()
        assertEquals(JourneyState.ANONYMOUS_USER, session.getUserType())
        // A refused sign-in gives no redirect, so loginCode returns null.
        assertNull("a wrong password is refused", loginCode("anna@example.com", "wrong"))

        val code = loginCode("anna@example.com", "anna-secret")!!
        val result = session.login(code, LoginData(redirectToMyAccount = true))

        // The LoginData given to login comes back unchanged as the success value.
        assertEquals(LoginData(redirectToMyAccount = true), (result as Response.Success).data)
        assertEquals(JourneyState.REGISTERED_USER, session.getUserType())
        assertEquals("Anna", f.prefs.personProfile?.firstName)
        assertEquals("user-anna", f.prefs.getUserId())
        assertTrue("terms are still to accept", f.prefs.isSmartJourneyEnabled)
        // A code is good for one exchange only.
        assertTrue(session.login(code, LoginData()) is Response.Failure)
    }

    /** An expired access token is refreshed on the way; an expired refresh token ends the session. */
    @Test
    fun refreshesTokensAndEndsAnExpiredSession() = runBlocking {
        loginAnna()
        val start = System.currentTimeMillis()
        val firstTokens = f.prefs.userTokens!!

        // 301 s after the start, the access token counts as expired but the refresh token still
        // works, so the API call below refreshes it before it succeeds.
        f.backend.app.now = { start + 301_000 }
        assertEquals("Berg", f.api<UserDataApi>().getPersonProfile().lastName)
        assertNotEquals(firstTokens.accessToken, f.prefs.userTokens!!.accessToken)
        val refreshed = session.refreshToken()
        // refreshToken answers with the access token it has just stored.
        assertEquals(f.prefs.userTokens!!.accessToken, (refreshed as Response.Success).data)

        // At 3,000,000 ms (50 minutes), the refresh token has expired as well.
        f.backend.app.now = { start + 3_000_000 }
        // UNDISPATCHED starts collecting before refreshToken runs, so the event emitted during
        // that call is not missed.
        val expired = async(start = CoroutineStart.UNDISPATCHED) { SessionEvents.sessionExpired.first() }
        assertTrue(session.refreshToken() is Response.Failure)
        assertTrue(expired.await())
        assertNull(f.prefs.personProfile)
        assertEquals(JourneyState.ANONYMOUS_USER, session.getUserType())

        // An anonymous user whose refresh token expired just gets new anonymous tokens.
        f.backend.app.now = { start + 6_000_000 }
        val anonymousId = f.prefs.getUserId()
        // The refresh still reports failure, but a new anonymous session replaces the old one, so
        // the user id changes.
        assertTrue(session.refreshToken() is Response.Failure)
        assertNotEquals(anonymousId, f.prefs.getUserId())
        assertEquals(JourneyState.ANONYMOUS_USER, session.getUserType())
    }

    /** Logging out ends the session at the backend and leaves an anonymous user. */
    @Test
    fun logoutReturnsToAnAnonymousUser() = runBlocking {
        loginAnna()
        val refreshToken = f.prefs.userTokens!!.refreshToken
        // Subscribed before logout for the same reason as the expiry event above.
        val cleared = async(start = CoroutineStart.UNDISPATCHED) { SessionEvents.userDataCleared.first() }

        session.logout()

        assertTrue(cleared.await())
        // The backend no longer holds the old refresh token, so the session was ended on the
        // server and not only on the device.
        assertTrue(!f.backend.app.refreshTokens.containsKey(refreshToken))
        assertNull(f.prefs.personProfile)
        assertEquals(JourneyState.ANONYMOUS_USER, session.getUserType())
    }
}
