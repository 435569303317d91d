package app.community.ui

/**
 * Because T is declared out, events typed with Nothing can stand in for RomListEvent of any item
 * type.
 */
internal sealed interface RomListEvent<out T : Any> {
    data class LoadStarted(val userId: String, val append: Boolean) : RomListEvent<Nothing>
    data class Failed(val userId: String, val message: String) : RomListEvent<Nothing>
    data class PageLoaded<T : Any>(
        val userId: String,
        val items: List<T>,
        val canLoadMore: Boolean,
        val offset: Int,
        val total: Int?,
        val append: Boolean
    ) : RomListEvent<T>
    data class LocalUnlikedRomIdsChanged(val ids: Set<String>) : RomListEvent<Nothing>
}
