package app.ui.settings

import androidx.compose.runtime.Composable
import app.multiplayer.premium.keepSystemBarsHiddenForSheet

/**
 * Called first inside a retro settings dialog: keeps the system bars hidden on the dialog's own
 * window, as on the full-screen screens behind it.
 */
@Composable
fun RetroDialogSetup() = keepSystemBarsHiddenForSheet()
