package analog

/** How a touch stick finds its centre: fixed at the control's centre, where the finger lands, or dragged along by the finger. */
enum class AnalogMode { FIXED, FLOATING, FOLLOW }

/** A touch stick's behaviour: its [mode] and the response values of the stored analog settings. */
data class AnalogConfig(
    val mode: AnalogMode,
    val acquisitionScale: Float,
    val startMovement: Float,
    val responseCurve: Float,
    val outerSaturation: Float,
)
