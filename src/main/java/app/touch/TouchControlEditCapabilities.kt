/*
 * Holds the edit actions a touch control permits, and create derives each flag from the control
 * key and its lock states.
 */
package app.touch

data class TouchControlEditCapabilities(
    val canMove: Boolean = true,
    val canScale: Boolean = true,
    val canChangeSpacing: Boolean = false,
    val canChangeOpacity: Boolean = true,
    val canChangeVisibility: Boolean = true,
    val canChangeTouchArea: Boolean = true,
    val canTuneAnalog: Boolean = false,
    val canLock: Boolean = true,
    val canReset: Boolean = true,
) {
    companion object {
        /**
         * Locking removes move, scale, spacing, opacity, visibility and lock, while touch area,
         * reset and analog tuning stay available. Spacing needs DPAD or FACE, analog tuning needs
         * a stick key, and menuLocked hides only MENU's visibility.
         */
        fun create(
            controlKey: String,
            locked: Boolean = false,
            menuLocked: Boolean = false,
        ): TouchControlEditCapabilities = TouchControlEditCapabilities(
            canMove = !locked,
            canScale = !locked,
            canChangeSpacing = !locked && (controlKey == "DPAD" || controlKey == "FACE"),
            canChangeOpacity = !locked,
            canChangeVisibility = !locked && !(menuLocked && controlKey == "MENU"),
            canTuneAnalog = controlKey == "LEFT_STICK" || controlKey == "RIGHT_STICK",
            canLock = !locked,
        )
    }
}
