/*
 * Value holder pairing a bit with a label and optional icons or text.
 */
package app.game

data class GunButton(
    val bit: Int,
    val labelRes: Int,
    val iconRes: Int? = null,
    val overlayIconRes: Int? = null,
    val text: String? = null
)
