package geometry

import androidx.compose.ui.geometry.Rect

/** Rectangles in surface pixels are Compose [Rect]s (left, top, right, bottom). */
typealias FloatRect = Rect
