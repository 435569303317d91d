/*
 * Tags a touch control spec as one of three kinds: button, axis or DPAD.
 */
package com.mellemex.uturn.ps2.touch

enum class Ps2TouchControlKind {
    BUTTON,
    AXIS,
    DPAD
}
