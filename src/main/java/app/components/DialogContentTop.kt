package app.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The gap a dialog's text slot opens with, above its content. */
@Composable
fun DialogContentTop() {
    Spacer(Modifier.height(4.dp))
}
