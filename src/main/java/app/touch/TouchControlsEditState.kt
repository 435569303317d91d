/*
 * Edit-mode state: an enabled flag, the selected control key, and a bounds callback that does
 * nothing by default.
 */
package app.touch

import geometry.FloatRect

data class TouchControlsEditState(
    val enabled: Boolean,
    val selectedControlKey: String? = null,
    val onBoundsChanged: (
        controlKey: String,
        bounds: FloatRect,
    ) -> Unit = { _, _ -> },
)
