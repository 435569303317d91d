/*
 * Pairs a grid's column count with its height; @Keep spares it from code shrinking.
 */
package com.mellemex.uturn.app.mobile.feature.lorviNor.component.dailyRomsSection

import androidx.annotation.Keep

import androidx.compose.ui.unit.Dp

@Keep
data class GridConfig(
    val columns: Int,
    val height: Dp
)
