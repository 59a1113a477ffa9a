package at.talrerix.ts

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** Hosts a screen under test with the app's activity component, as the app's own activities give it. */
class ScreenHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
