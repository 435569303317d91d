@file:JvmName("SubscribeTextJava")

package app.subscription

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// The Compose members SubscribeScreenComposables.java calls, under names Java can call: Color and
// TextUnit are inline classes (a packed long in Java), and Kotlin's default-argument forms are hidden
// from javac.

/** Color.White, packed. */
@JvmName("white")
fun white(): Color = Color.White

/** [style]'s font size, packed. */
@JvmName("fontSize")
fun fontSize(style: TextStyle): TextUnit = style.fontSize

/** A span in [color] and [fontSize] with [fontWeight]; the rest unset. */
@JvmName("spanStyle")
fun spanStyle(color: Color, fontSize: TextUnit, fontWeight: FontWeight?): SpanStyle =
    SpanStyle(color = color, fontSize = fontSize, fontWeight = fontWeight)

/** [style] in [color]. */
@JvmName("withColor")
fun withColor(style: TextStyle, color: Color): TextStyle = style.copy(color = color)

/** Material3's Text of an annotated string. */
@Composable
@JvmName("annotatedText")
fun annotatedText(text: AnnotatedString) = Text(text)

/** Material3's Text of [text] in [style]. */
@Composable
@JvmName("styledText")
fun styledText(text: String, style: TextStyle) = Text(text, style = style)
