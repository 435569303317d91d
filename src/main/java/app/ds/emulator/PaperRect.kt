package app.ds.emulator

/**
 * One DS screen's placement as fractions of the view: centre [x], [y] and [width]; the height
 * follows from the 4:3 screen.
 */
data class PaperRect(
    val x: Float,
    val y: Float,
    val width: Float,
)
