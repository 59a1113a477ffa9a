package at.talrerix.ts.features.account

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The ticket settings' debug-mode switch, stored in the preferences (the flag TsWebView passes on
 * as mobAutomaticDeviceTicket and the app reads at start).
 */
@Composable
fun DebugContent(fragment: TicketSettingsFragment, debugMode: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(fragment.labels.get("settings.ticketsettings.debugMode.title"), Modifier.weight(1f))
        Switch(
            checked = debugMode.value,
            onCheckedChange = {
                debugMode.value = it
                fragment.sharedPref.setTrackingEnabled(it)
            },
        )
    }
}
