package navbar

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of the bottom navigation bar over the tab screens, which pad their last item by it; 0 where no bar is shown. */
val LocalNavBarHeight = compositionLocalOf<Dp> { 0.dp }
