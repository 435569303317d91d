/*
 * Holds one axis's snapped value and the guide it locked to, if any.
 */
package app.gamemenu.content

data class AxisSnap(val center: Float, val target: Float?)
