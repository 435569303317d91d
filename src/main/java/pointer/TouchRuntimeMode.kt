package pointer

/**
 * How touch input reaches the core: LEGACY sends the folded input state, SHADOW also applies each
 * handler's share as it is computed, LOW_LATENCY hands the live tracker over on every event
 * (TouchRuntimeStore reads it per runtime).
 */
enum class TouchRuntimeMode { LEGACY, SHADOW, LOW_LATENCY }

/** The pointer layer's name for [TouchRuntimeMode]. */
typealias ManifestAsset = TouchRuntimeMode

/** The face buttons' name for [TouchRuntimeMode]. */
typealias PointerMode = TouchRuntimeMode
