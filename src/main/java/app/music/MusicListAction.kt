/*
 * User intents for a music list screen: query text, platform and album-type filters, paging,
 * filter reset and retry.
 */
package app.music

import mvi.MviIntent

sealed interface MusicListAction : MviIntent {
    data class SetQuery(val value: String) : MusicListAction

    data class SelectPlatform(val platformId: String?) : MusicListAction

    data class ToggleAlbumType(val type: AlbumType) : MusicListAction

    data object LoadMore : MusicListAction

    data object ClearFilters : MusicListAction

    data object Retry : MusicListAction
}
