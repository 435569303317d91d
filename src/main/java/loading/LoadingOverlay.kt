package loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** A spinner over the screen that takes every tap while it shows; [onDismissRequest] gets back presses and outside taps. */
@Composable
fun LoadingOverlay(onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        Box(modifier = Modifier.padding(24.dp)) {
            CircularProgressIndicator()
        }
    }
}
