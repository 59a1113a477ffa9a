/*
 * Builds the language picker as a radio group with one entry for the device language followed by
 * one entry for each language in FlavorConfig.languages, using each language's ordinal as the
 * button id. onViewCreated binds the view and calls setupLanguageOptions, which checks the stored
 * choice first and only then attaches the change listener. A change saves the language to the
 * preferences and to LanguageManager, then rebuilds the task at MainActivity with an extra that
 * asks it to open the language settings.
 */
package at.talrerix.ts.features.account

import android.annotation.SuppressLint
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.binding.FilterBinding
import app.core.FlavorConfig
import app.core.Language
import app.core.LanguageManager
import app.tickets.AccessibilityChecker
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import javax.inject.Inject
import labels.Labels
import widget.StyledRadioButton

class LanguageSelectionFragment : HiltLanguageSelectionFragment(R.layout.fragment_language_selection) {

    companion object {
        private const val SPACING_DP = 8
    }

    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var labels: Labels

    private lateinit var binding: FilterBinding

    private fun createRadioButton(id: Int, text: String): StyledRadioButton {
        return StyledRadioButton(requireContext()).apply {
            this.id = id
            this.text = text
            setTextAppearance(R.style.radio_button_text)
            // Turns the 8 dp constant into pixels for this screen's density, then uses it as the
            // top margin so the options are spaced evenly.
            val spacingPx = AccessibilityChecker.dpToPx(requireContext(), SPACING_DP.toFloat()).toInt()
            buttonTintList = ColorStateList.valueOf(
                resources.getColor(R.color.radio_button_tint, null)
            )
            background = null
            // Right-to-left direction moves the radio indicator to the other side of the label
            // from its default position.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, spacingPx, 0, 0)
            }
        }
    }

    /**
     * The when has no else branch, so Language has exactly these three entries, and every ordinal
     * used as an id stays well below the 100 used for the device option.
     */
    private fun getLanguageTitleKey(language: Language): String {
        return when (language) {
            Language.German -> "settings.languagesettings.german.title"
            Language.English -> "settings.languagesettings.english.title"
            Language.Italian -> "settings.languagesettings.italian.title"
        }
    }

    // Id 100 stands for the device's own language
    private fun getSelectedLanguageId(): Int {
        return sharedPref.language?.ordinal ?: 100
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun navigateToMainAndLanguageSettings() {
        activity?.let { act ->
            TaskStackBuilder.create(act)
                .addNextIntent(
                    Intent(act, MainActivity::class.java).apply {
                        putExtra("go_to_language_settings", true)
                        addFlags(0x00010000)
                    }
                )
                .startActivities()
            // The current activity is finished after the new stack starts, and the transition is
            // set to none so the restart is not animated.
            act.finish()
            @Suppress("DEPRECATION")
            act.overridePendingTransition(0, 0)
        }
    }

    /**
     * The lint suppression covers the plain integers (100 and the ordinals) used as view ids.
     */
    @SuppressLint("ResourceType")
    private fun setupLanguageOptions() {
        binding.radioGroup.addView(createRadioButton(100, labels["settings.languagesettings.device.title"]))

        for (language in FlavorConfig.languages) {
            val translationKey = getLanguageTitleKey(language)
            binding.radioGroup.addView(createRadioButton(language.ordinal, labels[translationKey]))
        }

        val selectedLanguageId = getSelectedLanguageId()
        // Checking before the listener is attached keeps the initial selection from calling
        // saveLanguage and restarting the screen.
        binding.radioGroup.check(selectedLanguageId)

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val language = if (checkedId == 100) {
                null
            } else {
                // getOrNull returns null for any id outside the enum's range, so the check below
                // ignores such ids instead of throwing.
                Language.entries.getOrNull(checkedId)
            }
            if (language != null || checkedId == 100) {
                saveLanguage(language)
            }
        }
    }

    private fun saveLanguage(language: Language?) {
        // The choice is written to the preferences before it is applied, so the restarted activity
        // reads the new value.
        sharedPref.setLanguage(language)
        LanguageManager.setLanguage(language)
        navigateToMainAndLanguageSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FilterBinding.bind(view)
        setupLanguageOptions()
    }
}
