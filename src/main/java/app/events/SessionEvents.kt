package app.events

import at.talrerix.ts.data.models.Response
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What happens to the session, for the parts of the app that react to it: the cart count, login,
 * token refresh, expiry and the clearing of user data.
 */
object SessionEvents {
    private val cartCount = MutableStateFlow(0)
    private val loginSuccess = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val tokenRefresh = MutableSharedFlow<Response<String>>(extraBufferCapacity = 1)

    /** Emits after the user's data was cleared (logout). */
    val userDataCleared = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Emits when the session expired and the app logged the user out by itself. */
    val sessionExpired = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun shoppingCartCount(): MutableStateFlow<Int> = cartCount

    fun loginSucceeded(): MutableSharedFlow<Boolean> = loginSuccess

    /** The logins as the screens collect them (LoginEventBus). */
    val loginEvents: SharedFlow<Boolean> get() = loginSuccess

    fun tokenRefreshResults(): MutableSharedFlow<Response<String>> = tokenRefresh

    /** Forgets the user's session state: the cart is empty again. */
    fun reset() {
        cartCount.value = 0
    }
}
