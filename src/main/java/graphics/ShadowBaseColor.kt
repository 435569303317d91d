package graphics

import androidx.compose.ui.graphics.Color

/** The colour touch-control shadows are drawn in, each at its own alpha. */
val ShadowBaseColor = Color.Black
