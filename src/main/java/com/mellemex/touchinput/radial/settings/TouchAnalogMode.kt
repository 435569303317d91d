package com.mellemex.touchinput.radial.settings

import kotlinx.serialization.Serializable

/** How a touch stick finds its centre: where the finger lands, fixed, or following the finger. */
@Serializable
enum class TouchAnalogMode {
    FLOATING,
    FIXED,
    FOLLOW,
}
