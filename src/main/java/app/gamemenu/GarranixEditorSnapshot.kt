/*
 * Captures one editor state: controls, opacity and both analog sticks' settings together.
 */
package app.gamemenu

import com.mellemex.touchinput.radial.settings.TouchAnalogSettings

internal data class GarranixEditorSnapshot(
    val controls: List<Any>,
    val opacity: Int,
    val leftAnalogSettings: TouchAnalogSettings,
    val rightAnalogSettings: TouchAnalogSettings,
)
