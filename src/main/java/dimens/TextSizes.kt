package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Text sizes of the radial controls' labels. */
object TextSizes {
    /** A font size that fills [size] on screen. */
    @Composable
    fun fromDp(size: Dp): TextUnit = with(LocalDensity.current) { size.toSp() }
}
