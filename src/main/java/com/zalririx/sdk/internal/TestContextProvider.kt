/*
 * Builds a Context for the running app's companion test package and hands it to
 * FakePositionProvider, falling back to the app's own context when that package is not installed.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

class TestContextProvider(
    private val serverClock: ServerClock,
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
) {

    companion object {
        private val TAG = PositionVerifier::class.java.simpleName
    }

    internal fun createTestContext(): Context? {
        return try {
            // Create Test Context
            val originalPackageName = context.applicationInfo.packageName
            // Appends .test unless it is already there: com.example.app becomes
            // com.example.app.test, while com.example.app.test stays as is.
            val testPackageName = if (originalPackageName.endsWith(".test")) {
               originalPackageName
            } else {
                "$originalPackageName.test"
            }
            // Flags 0 give a context for reading that package's resources and assets, without
            // loading its code.
            context.createPackageContext(testPackageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            SdkLog.error(TAG, "Unable to create test context", e)
            // A missing package is logged and becomes null instead of propagating the exception.
            null
        }
    }

    /** Fake positions read from the test package's assets (the app's own when it has none). */
    internal fun getFakePositionProvider(): PositionProvider =
        FakePositionProvider(serverClock, AppContextHolder(createTestContext() ?: context), sharedPreferences)
}
