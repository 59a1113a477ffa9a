package restart

import android.content.Context
import android.content.Intent

/**
 * Restarts the app in a new process from its launcher activity, so that everything built at start
 * (the stage's network, the component's singletons) is built again.
 */
object AppRestarter {
    fun restart(context: Context) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(launch.component))
        Runtime.getRuntime().exit(0)
    }
}
