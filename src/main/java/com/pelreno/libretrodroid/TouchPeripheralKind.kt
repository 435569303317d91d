/*
 * Lists the selectable kinds of touch-driven peripheral.
 */
package com.pelreno.libretrodroid

enum class TouchPeripheralKind {
    GUN,
    MOUSE,
    PADDLE,
    PICO_MOUSE,
}
