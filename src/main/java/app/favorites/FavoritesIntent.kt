package app.favorites

import mvi.MviIntent

/** What the favourites screen asks of its view model. */
sealed interface FavoritesIntent : MviIntent {
    data object Init : FavoritesIntent
}
