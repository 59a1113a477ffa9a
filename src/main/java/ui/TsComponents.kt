package ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/** The app's text styles for Compose screens, by weight and size. */
object TsTextStyles {
    fun bold(size: TextUnit) = TextStyle(fontSize = size, fontWeight = FontWeight.Bold)

    fun regular(size: TextUnit) = TextStyle(fontSize = size, fontWeight = FontWeight.Normal)
}

/** A text in one of the app's styles. */
@Composable
fun TsText(text: String, style: TextStyle, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
    Text(text = text, modifier = modifier, style = style, textAlign = textAlign)
}

enum class TsButtonType { PRIMARY, OUTLINE }

/** The app's button: filled for the main action, outlined for the other. */
@Composable
fun TsButtonCompose(
    onClickListener: () -> Unit,
    modifier: Modifier = Modifier,
    type: TsButtonType = TsButtonType.PRIMARY,
    content: @Composable RowScope.() -> Unit,
) {
    when (type) {
        TsButtonType.PRIMARY -> Button(onClick = onClickListener, modifier = modifier, content = content)
        TsButtonType.OUTLINE -> OutlinedButton(onClick = onClickListener, modifier = modifier, content = content)
    }
}
