package app.gamemenu

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** [text] in [fontFamily] and the retro palette's text colour (the cheats screen's label lambda). */
@Composable
fun retroPaletteText(text: String, fontFamily: FontFamily) = Text(text, color = RetroPalette.textColor(), fontFamily = fontFamily)
