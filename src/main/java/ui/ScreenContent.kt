package ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Frames a Compose screen in the app's Material theme. */
@Composable
fun ScreenContent(content: @Composable () -> Unit) = MaterialTheme(content = content)
