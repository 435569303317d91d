package mvi

/** The state an [MviViewModel] holds and a screen draws. */
interface MviUiState

/** What a screen asks its [MviViewModel] to do. */
interface MviIntent

/** A one-off event (navigation, toast) an [MviViewModel] sends to its screen. */
interface MviEffect

/** The name most screens' states implement. */
typealias UiState = MviUiState
