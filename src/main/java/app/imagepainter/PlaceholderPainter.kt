package app.imagepainter

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.placeholder.Placeholder
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/** Painter that draws a game [Placeholder] (initials on its colour) in Compose images. */
@Composable
fun rememberPlaceholderPainter(placeholder: Placeholder): Painter = rememberDrawablePainter(placeholder)
