/*
 * Holds the favorites page size, 20 by default.
 */
package app.favorites

import mvi.UiState

data class FavoritesUiState(val pageSize: Int = 20) : UiState
