/*
 * Records the guide each axis and the width is locked to; null means that value is free.
 */
package app.gamemenu.content

data class DsSnapState(
    val targetX: Float? = null,
    val targetY: Float? = null,
    val targetWidth: Float? = null,
) {
    fun hasTarget(): Boolean = targetX != null || targetY != null || targetWidth != null
}
