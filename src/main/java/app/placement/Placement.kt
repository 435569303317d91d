package app.placement

import androidx.compose.ui.geometry.Offset
import anchors.ButtonAnchor

/**
 * Anchors four face buttons in a diamond, in the order north, west, east, south, each [facePct] of
 * the cluster's shorter side. [keys] name the buttons in that order; only their count matters here.
 */
fun placeFour(facePct: Float, vararg keys: Int): List<ButtonAnchor> =
    listOf(Offset(0f, -1f), Offset(-1f, 0f), Offset(1f, 0f), Offset(0f, 1f))
        .take(keys.size)
        .map { ButtonAnchor(it, facePct) }
