package app.modifiers

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A small icon button (the comment composer's cancel buttons). */
fun Modifier.compactIconButton(): Modifier = size(32.dp)

/** An error banner: announced by accessibility services when it appears. */
fun Modifier.errorBanner(): Modifier = semantics { liveRegion = LiveRegionMode.Polite }
