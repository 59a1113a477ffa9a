package intents

import android.content.Context
import android.content.Intent
import com.chuckerteam.chucker.api.Chucker

/** Intents of the debug build's tools: the HTTP inspector that records the app's calls (NetworkModule). */
object DebugIntents {
    fun create(context: Context): Intent = Chucker.getLaunchIntent(context)
}
