/*
 * Shows a modal dialog with a circular progress indicator above a message, and uses a string
 * resource when no message is passed. loadingDialog resolves the text once and hands it down
 * through a rounded, tonally elevated Surface. A centred column inside the Surface stacks the
 * indicator over the text.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.query2.ResourceIds

@Composable
public fun loadingDialog(message: String? = null, onDismiss: () -> Unit = { }) {
  val dialogMessage = message ?: stringResource(ResourceIds.loadingMessage)
  // The dialog stays visible as long as this composable remains in composition. With the default
  // no-op onDismiss, a back press or outside tap leaves it showing until the caller stops calling
  // loadingDialog.
  Dialog(onDismissRequest = { onDismiss() }) {
  loadingDialogSurface(dialogMessage)
}
}

@Composable
private fun loadingDialogSurface(message: String) {
  Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surface, tonalElevation = 8.dp) {
    loadingDialogContent(message)
  }
}

@Composable
private fun loadingDialogContent(message: String) {
  Column(modifier = Modifier.padding(24.dp).fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
    // Bottom padding of 16 dp keeps the spinner apart from the message text.
    CircularProgressIndicator(modifier = Modifier.padding(bottom = 16.dp), color = MaterialTheme.colorScheme.primary)
    Text(text = message, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
  }
}
