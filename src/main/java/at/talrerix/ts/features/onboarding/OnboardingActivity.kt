/*
 * Shows the onboarding title, text and start button with texts from the injected labels, and hands
 * over to the main screen when the button is tapped.
 */
package at.talrerix.ts.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import dagger.hilt.android.internal.managers.ActivityComponentManager
import javax.inject.Inject
import labels.Labels

/**
 * The first start's introduction: the splash opens it when there is no session yet. Starting
 * marks the onboarding as done and opens the main screen with the intent the app was started with.
 */
class OnboardingActivity : AppCompatActivity() {
    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        (ActivityComponentManager(this).generatedComponent() as OnboardingActivityInjector).inject(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<TextView>(R.id.onboardingTitle).text = labels["onboarding.title"]
        findViewById<TextView>(R.id.onboardingText).text = labels["onboarding.text"]
        findViewById<Button>(R.id.onboardingStartButton).apply {
            text = labels["onboarding.startButton"]
            setOnClickListener { start() }
        }
    }

    private fun start() {
        sharedPref.setOnboardingCompleted(true)
        startActivity(
            Intent(intent).apply {
                setClass(this@OnboardingActivity, MainActivity::class.java)
                putExtra("SKIP_ONBOARDING", true)
                // Assigning replaces any flags copied from the launching intent. CLEAR_TOP removes
                // any activities above an existing MainActivity in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
        // Finishing keeps Back on the main screen from returning here.
        finish()
    }
}
