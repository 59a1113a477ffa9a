package at.talrerix.ts

import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.AppState

/** The start's first step: the manifest's application is built from the app's Dagger component. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun `the application is injected from its component and hands WorkManager the app's worker factory`() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app.applicationDependency, app.workManagerConfiguration.workerFactory)
        assertEquals(app.appPreferences.isDebugMode(), AppState.isDebugMode)
    }
}
