package app.community.ui

/**
 * Because T is declared out, events typed with Nothing can stand in for RomListEvent2 of any item
 * type.
 */
sealed interface RomListEvent2<out T : Any> {
    data class LoadStarted(val userId: String, val append: Boolean) : RomListEvent2<Nothing>
    data class Failed(val userId: String, val message: String) : RomListEvent2<Nothing>
    data class PageLoaded<T : Any>(
        val userId: String,
        val items: List<T>,
        val canLoadMore: Boolean,
        val offset: Int,
        val total: Int?,
        val append: Boolean
    ) : RomListEvent2<T>
    data class LocalUnlikedRomIdsChanged(val ids: Set<String>) : RomListEvent2<Nothing>
}
