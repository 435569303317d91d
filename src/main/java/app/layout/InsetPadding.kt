package app.layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** Bottom padding that keeps content clear of the navigation bar: [extra] plus the bar's height. */
@Composable
fun bottomInsetPadding(extra: Dp): Dp =
    extra + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
