package ps2.pointer

import com.mellemex.touchinput.radial.settings.TouchControllerID

/**
 * The layout the digital/analog toggle switches to: only the single-stick and digital layouts
 * swap. The dual-stick layout, other ids and null give null, which leaves the layout unchanged.
 */
fun toggleDigitalAnalog(current: TouchControllerID?): TouchControllerID? =
    when (current) {
        TouchControllerID.PS2_DIGITAL -> TouchControllerID.PS2_SINGLE_ANALOG
        TouchControllerID.PS2_SINGLE_ANALOG -> TouchControllerID.PS2_DIGITAL
        else -> null
    }
