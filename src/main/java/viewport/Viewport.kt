package viewport

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Keeps a slot of a dial's ring empty, at the place [modifier] gives it. */
@Composable
fun drawViewport(modifier: Modifier) {
    Box(modifier)
}
