package app.community.ui

import mvi.MviIntent

/** What the ROM lists screen asks of its view model, per list kind. */
sealed interface CommunityRomListsIntent : MviIntent {
    data object Initialize : CommunityRomListsIntent

    data class Load(val kind: ListKind, val refresh: Boolean) : CommunityRomListsIntent

    data class LoadMore(val kind: ListKind) : CommunityRomListsIntent
}
