/*
 * The vertical edge that a touch control spec is anchored to.
 */
package com.mellemex.uturn.ps2.touch

enum class Ps2VerticalAnchor { TOP, BOTTOM }
