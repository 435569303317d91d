package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.events.RetroActionLabels
import app.mellario.target.MellaRioTargetVisualizer
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.input.model.RetroAction

/** Asks for a button on [deviceName] for [action] (shown on the controller picture); says so when the device is gone. */
@Composable
fun BindingScreen(action: RetroAction?, connected: Boolean, deviceName: String) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(deviceName, color = Color.White)
        if (action != null) Text(RetroActionLabels.actionLabel(context, action), color = Color.White)
        // The controller picture with the control asked for highlighted.
        if (action != null) MellaRioTargetVisualizer(action.id)
        if (connected) Text(stringResource(R.string.controller_press_button), color = Color.White)
    }
}
