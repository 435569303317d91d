/*
 * Bundles the UI state with the content phase and the bar derived from it.
 */
package pico

internal data class PicoContentModel(
    val state: PicoUiState,
    val phase: PicoContentMode,
    val bar: PicoBarPresentation,
)
