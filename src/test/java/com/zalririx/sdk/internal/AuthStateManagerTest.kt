/*
 * Checks SessionAuthorizer, which turns the token kept in TokenStorageImpl into an AuthState for
 * its listeners. Both tests build it on real preference-backed storage, with empty proxies for the
 * user and unauthorized context, and unconfined dispatchers. Listener calls therefore happen
 * synchronously, inside the storage call that caused them. The first test drives the storage
 * directly. The second sends requests through AuthorizationInterceptor to the stub backend and
 * checks that a refused token is cleared.
 */
package com.zalririx.sdk.internal

import backend.StubBackend
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AuthStateManagerTest {

    /**
     * All three dispatchers are unconfined, so coroutine work runs on the calling thread before
     * the call returns and the assertions need no waiting.
     */
    private val unconfined = object : DispatcherProvider {
        override fun getMain() = Dispatchers.Unconfined
        override fun getIo() = Dispatchers.Unconfined
        override fun getDefault() = Dispatchers.Unconfined
    }

    /**
     * Every method of the proxy returns null; one with a primitive return type would throw when
     * that null is unboxed.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** A stored token makes the state Authorized, a removed one Unauthorized; a listener hears each change of kind once. */
    @Test
    fun tokenStorageDrivesTheAuthStateOfItsListeners() {
        val storage = TokenStorageImpl(AndroidSharedPreferencesProvider(RuntimeEnvironment.getApplication()))
        val manager = SessionAuthorizer(storage, SessionImpl2(none<User>()), none<UnauthorizedContext>(),
            CoroutineScope(Dispatchers.Unconfined), unconfined)
        val heard = mutableListOf<String>()
        val listener = { state: AuthState -> heard += state::class.java.simpleName; Unit }
        manager.listeners.add(listener)

        // Called before any token exists, which gives the first Unauthorized.
        AuthStateManager.notifyAllListeners(manager)
        storage.onTokenUpdated(UserAuthorizationToken.create("t1"), Instant.ofEpochMilli(0L))
        // A second token while already authorized brings no new state, so Authorized is heard
        // once.
        storage.onTokenUpdated(UserAuthorizationToken.create("t2"), Instant.ofEpochMilli(0L))
        assertEquals("t2", storage.getAuthorizationToken()?.value())
        // The listener hears the third state, Unauthorized, after this call, so t2's replacement
        // of t1 notified no one.
        storage.onAuthorizationChanged(true)

        assertEquals(listOf("Unauthorized", "Authorized", "Unauthorized"), heard)
    }

    /** The SDK's calls carry the stored token; when the backend refuses it (401) the token is dropped and the state turns Unauthorized. */
    @Test
    fun refusedTokenEndsTheAuthorization() {
        val backend = StubBackend().start()
        // The finally block stops the stub even when an assertion fails.
        try {
            val storage = TokenStorageImpl(AndroidSharedPreferencesProvider(RuntimeEnvironment.getApplication()))
            val manager = SessionAuthorizer(storage, SessionImpl2(none<User>()), none<UnauthorizedContext>(),
                CoroutineScope(Dispatchers.Unconfined), unconfined)
            val heard = mutableListOf<String>()
            manager.listeners.add { state: AuthState -> heard += state::class.java.simpleName; Unit }
            val userId = backend.app.newUser(registered = true).id
            val token = backend.app.issueTokens(userId)["access_token"] as String
            storage.onTokenUpdated(UserAuthorizationToken.create(token), Instant.ofEpochMilli(0L))
            val style = RotatingAuthorizationStyle(TokenAndHeaders(token))
            // The interceptor adds the stored token to each request in the form the rotating style
            // sets.
            val client = OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor(storage, HttpRequestConfiguration(emptyMap(), style))).build()
            val request = Request.Builder().url("${backend.baseUrl}api/smartjourney/v1/users/me/stationLookupConfiguration").build()

            assertEquals(200, client.newCall(request).execute().use { it.code })
            // Ends the user's sessions on the stub, so the same token is refused on the next call.
            backend.app.endSessions(userId)
            assertEquals(401, client.newCall(request).execute().use { it.code })

            assertEquals(null, storage.getAuthorizationToken())
            // Only two states are heard, since notifyAllListeners is not called in this test to
            // give an initial one.
            assertEquals(listOf("Authorized", "Unauthorized"), heard)
        } finally {
            backend.stop()
        }
    }
}
