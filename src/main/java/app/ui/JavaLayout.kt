@file:JvmName("JavaLayout")

package app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** [modifier] [widthDp] wide, for Java callers (Dp is an inline class there). */
fun width(modifier: Modifier, widthDp: Float): Modifier = modifier.width(widthDp.dp)
