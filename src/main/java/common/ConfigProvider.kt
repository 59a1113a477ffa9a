package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's connectivity as LiveData: true while the default network reaches the internet.
 */
@Singleton
class ConfigProvider @Inject constructor(context: Context) : LiveData<Boolean>() {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(isOnline())
    }

    override fun onActive() {
        value = isOnline()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)

    fun isOnline(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isConnected(): Boolean = isOnline()

    /** Preloading web content is worth it only online on an unmetered network. */
    fun shouldPreload(): Boolean = isOnline() && !connectivityManager.isActiveNetworkMetered

    fun distinctValues(): LiveData<Boolean> = distinctUntilChanged()
}
