package mvi

/** Marks a screen's state class, the value an MVI view model holds and exposes. */
interface UiState

/** The state bound of the MVI base classes; the same marker as [UiState]. */
typealias MviUiState = UiState

/** Intents and effects carry no common members; any type may be used. */
typealias MviIntent = Any

typealias MviEffect = Any
