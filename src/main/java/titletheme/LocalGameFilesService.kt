package titletheme

import androidx.compose.runtime.staticCompositionLocalOf
import app.titletheme.TitleThemeAudio

/** The title-theme player the main screens play a ROM's track on (MainActivity provides its own); null elsewhere. */
val LocalGameFilesService = staticCompositionLocalOf<TitleThemeAudio?> { null }
