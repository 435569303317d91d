package app.music

import mvi.MviIntent

/** What the music home screen asks FeaturedMusicViewModel to do. */
sealed interface FeaturedIntent : MviIntent {
    /** Load the platforms again. */
    data object Retry : FeaturedIntent
    data object RetryFeaturedTracks : FeaturedIntent
    data object RetryFeaturedAlbums : FeaturedIntent
    data object RetryRemixes : FeaturedIntent
    data object LoadMoreRemixes : FeaturedIntent
}
