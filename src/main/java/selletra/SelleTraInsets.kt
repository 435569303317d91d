/*
 * Per-edge margins, all defaulting to zero, that fitTo subtracts from the surface.
 */
package selletra

data class SelleTraInsets(
    val left: Float = 0f,
    val top: Float = 0f,
    val right: Float = 0f,
    val bottom: Float = 0f
)
