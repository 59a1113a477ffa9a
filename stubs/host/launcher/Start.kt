package launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView

/**
 * README's start command: the program's start under Robolectric, which is its host here. It starts
 * the stand-in backend, launches the launcher activity as the system would, follows the activities
 * it starts, prints what the last screen shows and saves a screenshot to target/start-screen.png.
 * `-Dts.backend.stopped=true` starts without the backend.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartProgram::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartProgram {

    @Test
    fun start() {
        val backend = if (System.getProperty("ts.backend.stopped") == "true") null else StubBackend().start()
        System.setProperty(AppStage.BACKEND_URL_SETTING, backend?.baseUrl ?: "http://localhost:9/")
        try {
            // The device is online while the backend runs; without it, the device has no connection.
            if (backend != null) {
                val manager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
                shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                })
            }
            // The device's installed WebView, as a phone has one (Robolectric's device has none).
            ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "120.0.0" })
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            var activity: Activity = Robolectric.buildActivity(launcherActivity(), launch).setup().get()
            while (true) {
                val next = waitForNextActivity(activity) ?: passOnboarding(activity)?.let { waitForNextActivity(activity) } ?: break
                if (next.component == null) {
                    // An intent for another app (browser, system settings): the device would open it; the app stays.
                    println("Outside the app: ${next.action} ${next.dataString ?: ""}")
                    continue
                }
                println("-> ${next.component?.className}")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                    .setup().get()
            }
            settle(SETTLE_MILLIS)
            println("Screen: ${activity.javaClass.name}")
            printScreen(activity.window.decorView)
            saveScreenshot(activity.window.decorView, File("target/start-screen.png"))
        } finally {
            backend?.stop()
        }
    }

    private fun launcherActivity(): Class<out Activity> {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return Class.forName(info.name).asSubclass(Activity::class.java)
    }

    /** The first start's onboarding is passed by its start button, as a user would; null when the screen has none. */
    private fun passOnboarding(activity: Activity): Unit? {
        val id = activity.resources.getIdentifier("onboardingStartButton", "id", activity.packageName)
        val button = activity.findViewById<View>(id)?.takeIf { id != 0 && it.isShown } ?: return null
        println("Press: ${(button as? TextView)?.text}")
        button.performClick()
        return Unit
    }

    /** Runs the main looper while background work (network, database) goes on, until an activity is started. */
    private fun waitForNextActivity(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + WAIT_MILLIS
        while (System.currentTimeMillis() < deadline) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(STEP_MILLIS)
        }
        return null
    }

    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(STEP_MILLIS)
        }
    }

    private fun printScreen(view: View) {
        if (!view.isShown) return
        when (view) {
            is BottomNavigationView -> view.menu.let { menu ->
                println("Tabs: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title.toString() +
                    if (menu.getItem(it).itemId == view.selectedItemId) " *" else "" })
            }
            is TextView -> view.text?.takeIf { it.isNotBlank() }?.let { println("Text: $it") }
        }
        if (view is ViewGroup && view !is BottomNavigationView) (0 until view.childCount).forEach { printScreen(view.getChildAt(it)) }
    }

    private fun saveScreenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path}")
    }

    private companion object {
        const val WAIT_MILLIS = 20_000L
        const val SETTLE_MILLIS = 3_000L
        const val STEP_MILLIS = 50L
    }
}
