package keystore

import at.talrerix.ts.App

/**
 * Host stand-in: the application as the device runs it. A device has its AndroidKeyStore before any
 * app starts; Robolectric has none, so the stand-in keystore goes in before App's start.
 * robolectric.properties names this class as the application of every run under Robolectric.
 */
class HostApp : App() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }
}
