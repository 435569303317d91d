/*
 * Pairs a controller id with a label resource and a layout style.
 */
package settings.touch

import com.mellemex.touchinput.radial.settings.TouchControllerID

data class TouchEditorVariantOption(
    val controllerId: TouchControllerID,
    val labelRes: Int,
    val style: ControlLayoutType
)
