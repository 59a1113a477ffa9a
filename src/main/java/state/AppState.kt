package state

import android.os.Build
import app.events.SessionEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide state the screens read: debug mode, edge-to-edge drawing, connectivity, the cart badge
 * and automatic logouts.
 */
object AppState {
    /** Set at start from the preferences (ticket settings' debug mode). */
    var isDebugMode: Boolean = false

    /** The activities draw edge to edge (enableEdgeToEdge) where the system supports it. */
    val isEdgeToEdge: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    private val connected = MutableStateFlow(true)
    val isConnected: StateFlow<Boolean> get() = connected

    fun setConnected(isConnected: Boolean) {
        connected.value = isConnected
    }

    /** The number of items in the shopping cart. */
    val badgeCount: Flow<Int> get() = SessionEvents.shoppingCartCount()

    /** Emits when the session expired and the user was logged out automatically. */
    val logoutEvents: Flow<Boolean> get() = SessionEvents.sessionExpired

    @Volatile
    private var webViewUpToDate = true

    fun setWebViewUpToDate(upToDate: Boolean) {
        webViewUpToDate = upToDate
    }

    fun isWebViewUpToDate(): Boolean = webViewUpToDate
}
