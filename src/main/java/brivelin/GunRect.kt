package brivelin

/**
 * A rectangle of the light-gun layout in pixels: top-left corner and size.
 */
data class GunRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)
