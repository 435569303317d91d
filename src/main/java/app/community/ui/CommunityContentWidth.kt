package app.community.ui

import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Community content keeps a readable width on wide screens. */
fun Modifier.communityContentWidth(): Modifier = widthIn(max = 640.dp)
