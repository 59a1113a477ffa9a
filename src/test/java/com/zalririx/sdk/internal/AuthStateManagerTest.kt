package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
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
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AuthStateManagerTest {

    private val unconfined = object : DispatcherProvider {
        override fun getMain() = Dispatchers.Unconfined
        override fun getIo() = Dispatchers.Unconfined
        override fun getDefault() = Dispatchers.Unconfined
    }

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

        AuthStateManager.notifyAllListeners(manager)
        storage.onTokenUpdated(UserAuthorizationToken.create("t1"), Instant.ofEpochMilli(0L))
        storage.onTokenUpdated(UserAuthorizationToken.create("t2"), Instant.ofEpochMilli(0L))
        assertEquals("t2", storage.getAuthorizationToken()?.value())
        storage.onAuthorizationChanged(true)

        assertEquals(listOf("Unauthorized", "Authorized", "Unauthorized"), heard)
    }
}
