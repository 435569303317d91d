package app.auth

import androidx.compose.ui.graphics.Color
import app.palette.AppColors

/** Colours of the register screen's labels (RegisterScreenSingletons): the muted text colour the screen's other notes use. */
internal object ConnectionHealth {
    val labelColor: Color get() = AppColors.mutedText
}
