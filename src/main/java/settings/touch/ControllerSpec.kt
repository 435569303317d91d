package settings.touch

import com.mellemex.touchinput.radial.settings.TouchControllerID

/**
 * One controller the touch-controls editor offers (see controllerSpecs): its label, description
 * and icon, and which editor options apply to it. The override ids replace the label and
 * description of a variant that shares them with its group.
 */
data class ControllerSpec(
    val controllerId: TouchControllerID,
    val labelResId: Int,
    val descriptionResId: Int,
    val iconResId: Int,
    val showFullScreenOption: Boolean,
    val supportsRightAnalog: Boolean,
    val supportsDPadKeys: Boolean,
    val labelOverrideResId: Int? = null,
    val descriptionOverrideResId: Int? = null,
    /** Pads sit in the narrow strips beside the game view. */
    val compactLayout: Boolean = false,
    /** Both pads are laid over the whole game area instead of beside it: J2ME's, as its game screen draws them (J2meTouchContent). */
    val overlaysGameView: Boolean = controllerId == TouchControllerID.J2ME,
)
