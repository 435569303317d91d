/*
 * Holds a touch control's spec together with its on-screen offset, scale and visibility.
 */
package app.gamemenu

import com.mellemex.uturn.ps2.touch.Ps2TouchControlSpec

data class Ps2TouchControlState(
    val spec: Ps2TouchControlSpec,
    val translationX: Float,
    val translationY: Float,
    val scale: Float,
    val visible: Boolean,
)
