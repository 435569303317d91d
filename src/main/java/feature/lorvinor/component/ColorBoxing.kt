package feature.lorvinor.component

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Boxes packed colour values (as Java holds them) into a list of [Color]s. */
fun boxedColors(vararg values: Long): List<Color> = values.map { Color(it.toULong()) }

/** Boxes one packed colour value. */
fun boxedColor(value: Long): Any = Color(value.toULong())

/** A top-to-bottom gradient through [colors] (Java can't name Brush.verticalGradient). */
fun verticalGradient(colors: List<Color>): Brush = Brush.verticalGradient(colors)

/** The packed colour [value] with its alpha set to [alpha] (Java can't name Color.copy). */
fun copyAlpha(value: Long, alpha: Float): Long = Color(value.toULong()).copy(alpha = alpha).value.toLong()

/** Color.Transparent, packed. */
fun transparent(): Long = Color.Transparent.value.toLong()
