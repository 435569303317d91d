@file:JvmName("JavaText")

package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Material3's Text for Java callers, where Color is an inline class: [text] in [color] (a packed Color) and [style]. */
@Composable
fun text(text: String, color: Long, style: TextStyle) = Text(text, color = Color(color.toULong()), style = style)
