package compose

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's theme around Compose screens. */
@Composable
fun AppScaffold(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
