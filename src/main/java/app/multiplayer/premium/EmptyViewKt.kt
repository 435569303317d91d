/*
 * Shows a centered white text message that fades in over one second after it first appears. A
 * remembered flag starts false and is flipped to true by a Unit-keyed effect, and that change
 * drives AnimatedVisibility's fade from zero alpha.
 */
package app.multiplayer.premium

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.query2.ResourceIds

@Composable
fun UturnEmptyView(
    modifier: Modifier = Modifier,
    text: String = stringResource(ResourceIds.emptyViewText)
) {
    // The flag is remembered because the Unit-keyed effect runs only once, so a fresh false flag
    // on recomposition would leave the text hidden.
    var visible by remember { mutableStateOf(false) }

    // Flip to visible once on first composition so the text fades in
    LaunchedEffect(Unit) {
        visible = true
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(
            animationSpec = tween(durationMillis = 1000),
            initialAlpha = 0f
        )
    ) {
        // The caller's modifier is applied only inside the animated content, so the full-size
        // centered box is not laid out until the flag is true.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = text, color = Color.White, textAlign = TextAlign.Center)
        }
    }
}
