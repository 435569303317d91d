/*
 * Describes one touch controller choice: its ID, En and Fa name and variant string resources,
 * icon, and flags for overlay, rotation and full-screen container.
 */
package settings.touch

import com.mellemex.touchinput.radial.settings.TouchControllerID

data class TouchControlsEntry(
    val id: TouchControllerID,
    val nameEnRes: Int,
    val nameFaRes: Int,
    val iconRes: Int,
    val allowTouchOverlay: Boolean = true,
    val allowTouchRotation: Boolean = true,
    val fullScreenOverlayContainer: Boolean = false,
    val variantEnRes: Int? = null,
    val variantFaRes: Int? = null
)
