package app.touch

import com.mellemex.touchinput.radial.settings.TouchControllerID

/**
 * Variants of one system share a key, e.g. both PSX ids give "psx". Unlisted ids fall back to the
 * lowercase enum name.
 */
fun TouchControllerID.toSystemKey(): String = when (this) {
    TouchControllerID.PSX,
    TouchControllerID.PSX_DUALSHOCK -> "psx"
    TouchControllerID.PS2_DIGITAL,
    TouchControllerID.PS2_SINGLE_ANALOG,
    TouchControllerID.PS2_DUAL_ANALOG -> "ps2"
    TouchControllerID.GENESIS_3,
    TouchControllerID.GENESIS_6 -> "genesis"
    TouchControllerID.SATURN -> "saturn"
    TouchControllerID.ARCADE_4,
    TouchControllerID.ARCADE_6 -> "arcade"
    TouchControllerID.DESMUME,
    TouchControllerID.MELONDS -> "nds"
    // Kept apart from "nds", so it gets its own key.
    TouchControllerID.EMBEDDED_NDS -> "embedded_nds"
    TouchControllerID.WS_LANDSCAPE,
    TouchControllerID.WS_PORTRAIT -> "ws"
    else -> name.lowercase()
}

/**
 * The key of the pads a game of [systemId] (a GameSystem id) plays with: Genesis and Mega-CD games on
 * the Genesis pads, WonderSwan Color games on the WonderSwan's, both arcade cores on the arcade pads;
 * the other ids are their own key.
 */
fun touchSystemKey(systemId: String): String = when (systemId) {
    "md", "scd" -> "genesis"
    "wsc" -> "ws"
    "fbneo", "mame2003plus" -> "arcade"
    else -> systemId
}
