/*
 * Fixed dark colour scheme for panels, chips, text, accents and slider tracks. Each hex string is
 * parsed to an ARGB int once, when the object is first used.
 */
package com.mellemex.uturn.ps2

import androidx.core.graphics.toColorInt

// ─── Palette ───────────────────────────────────────────────────────────────
private object RetroPalette {
    val panelBg = "#0F141D".toColorInt()
    val panelBorder = "#2A3445".toColorInt()
    val chipBg = "#1A2330".toColorInt()
    val chipBorder = "#2D3A4C".toColorInt()
    val handle = "#2D3A4C".toColorInt()
    val textPrimary = "#CDD6E0".toColorInt()
    val accentTeal = "#00E0B8".toColorInt()
    val accentBlue = "#2AA8FF".toColorInt()
    val accentCyan = "#7FE7FF".toColorInt()
    val trackInactive = "#1F2733".toColorInt()
}
