package app.community.ui

/** What the ROM lists screen asks of its view model, per list kind. */
sealed interface CommunityRomListsIntent {
    data object Initialize : CommunityRomListsIntent

    data class Load(val kind: ListKind, val refresh: Boolean) : CommunityRomListsIntent

    data class LoadMore(val kind: ListKind) : CommunityRomListsIntent
}
