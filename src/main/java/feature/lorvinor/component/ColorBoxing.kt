package feature.lorvinor.component

import androidx.compose.ui.graphics.Color

/** Boxes packed colour values (as Java holds them) into a list of [Color]s. */
fun boxedColors(vararg values: Long): List<Color> = values.map { Color(it.toULong()) }
