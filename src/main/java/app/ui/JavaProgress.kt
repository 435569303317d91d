@file:JvmName("JavaProgress")

package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Material3's CircularProgressIndicator for Java callers, where Color and Dp are inline classes: [sizeDp] square, [color] (a packed Color), [strokeWidthDp] wide. */
@Composable
fun circularProgress(sizeDp: Float, color: Long, strokeWidthDp: Float) =
    CircularProgressIndicator(Modifier.size(sizeDp.dp), Color(color.toULong()), strokeWidthDp.dp)
