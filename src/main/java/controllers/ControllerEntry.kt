package controllers

import com.mellemex.touchinput.radial.settings.TouchControllerID
import java.io.Serializable

/** One controller layout a core offers on a port: its touch controller and the name shown for it. */
data class ControllerEntry(
    val id: TouchControllerID,
    val nameRes: Int,
) : Serializable
