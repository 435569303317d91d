/*
 * Selects which screen edge, or the middle, baseCenterX measures a control's horizontal position
 * from.
 */
package com.mellemex.uturn.ps2.touch

enum class Ps2HorizontalAnchor {
    START,
    END,
    CENTER
}
