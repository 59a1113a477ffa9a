/*
 * Hosts the splash layout through view binding. installSplashScreen is called before
 * super.onCreate, as the AndroidX splash screen library requires, and edge-to-edge is enabled
 * before the content view is set.
 */
package at.talrerix.ts.features.splash

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import databinding.ActivitySplashBinding

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : SplashActivityHiltBase() {
    private lateinit var viewBinding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        Timber.i("onCreate")

        viewBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }
}
