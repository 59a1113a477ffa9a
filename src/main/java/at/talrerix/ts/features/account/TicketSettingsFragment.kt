/*
 * Shows the ticket settings screen as Compose UI placed into the root of the inflated
 * fragment_ticket_settings layout once the view exists. The top bar takes its title and
 * back-button description from Labels lookups, and tapping back calls navigateUp. The body is
 * DebugContent, which gets this fragment and a state seeded from the stored debug-mode flag.
 * sharedPref and labels are injected fields, while binding is assigned only in onViewCreated, so
 * reading it earlier throws.
 */
package at.talrerix.ts.features.account

import android.os.Bundle
import android.view.View
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import app.binding.ComposeBinding
import javax.inject.Inject
import labels.Labels
import ui.ScreenContent

class TicketSettingsFragment : HiltTicketSettingsFragment(
    R.layout.fragment_ticket_settings
) {
    @Inject
    lateinit var sharedPref: AppPreferences
    /**
     * Not injected; it is assigned from the created view in onViewCreated.
     */
    lateinit var binding: ComposeBinding
    @Inject
    lateinit var labels: Labels

    /**
     * super runs first, so the binding and the Compose content are set up only after the base
     * class has handled the view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) =
        super.onViewCreated(view, savedInstanceState).also {
            binding = ComposeBinding.bind(view)
            binding.root.setContent {
                // remember keeps one state object across recompositions, so the preference is read
                // only when the content first enters composition.
                val debugMode = remember { mutableStateOf(sharedPref.isDebugMode()) }
                ScreenContent {
                    Scaffold(
                        topBar = {
                            TopAppBar(
                                title = { Text(text = labels.get("settings.ticketsettings.title")) },
                                modifier = Modifier.shadow(8.dp),
                                navigationIcon = {
                                    IconButton(
                                        onClick = { findNavController().navigateUp() }
                                    ) {
                                        // The content description gives screen readers a localized
                                        // label for the icon-only back button.
                                        Icon(
                                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                            contentDescription = labels.get("navigation.backButton.altText")
                                        )
                                    }
                                },
                                backgroundColor = MaterialTheme.colors.primary
                            )
                        }
                    ) {
                        // DebugContent receives the MutableState itself rather than its current
                        // value, so it shares the same state object that was seeded from the
                        // preferences.
                        DebugContent(
                            fragment = this@TicketSettingsFragment,
                            debugMode = debugMode
                        )
                    }
                }
            }
        }
}
