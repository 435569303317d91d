package app.editor

import com.mellemex.touchinput.radial.settings.TouchControllerID
import settings.touch.findSpec

/** A controller the in-game editor can switch to: its id, label and icon. */
data class EditorControllerOption(val id: TouchControllerID, val label: String, val iconRes: Int?)

/** The controller's icon in the touch controls registry. */
fun editorIconFor(id: TouchControllerID): Int? = findSpec(id)?.iconResId
