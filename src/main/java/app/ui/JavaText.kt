@file:JvmName("JavaText")

package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Material3's Text for Java callers, where Color is an inline class: [text] in [color] (a packed Color) and [style]. */
@Composable
fun text(text: String, color: Long, style: TextStyle) = Text(text, color = Color(color.toULong()), style = style)

/** The same in the current text style. */
@Composable
fun text(text: String, color: Long) = Text(text, color = Color(color.toULong()))

/** The theme's onSurface colour, packed. */
@Composable
fun onSurface(): Long = MaterialTheme.colorScheme.onSurface.value.toLong()

/** [style] with [fontWeight] and [shadow] (TextStyle.copy takes inline classes). */
fun style(style: TextStyle, fontWeight: FontWeight, shadow: Shadow): TextStyle = style.copy(fontWeight = fontWeight, shadow = shadow)
