/*
 * Defines the closed set of state changes for a community list screen. Each change except Reset
 * names the list kind and user, and the append flag marks whether it extends the current list or
 * replaces it.
 */
package app.community.ui

sealed interface Mutation {
    data object Reset : Mutation
    data class LoadStarted(
        val kind: ListKind,
        val userId: String,
        val append: Boolean,
    ) : Mutation

    /**
     * Carries the request offset and page size next to the result, and total may be null.
     */
    data class PageLoaded(
        val kind: ListKind,
        val userId: String,
        val items: List<CommunityRomListUiModel>,
        val rawRowCount: Int,
        val requestOffset: Int,
        val pageSize: Int,
        val total: Int?,
        val append: Boolean,
    ) : Mutation

    data class Failed(
        val kind: ListKind,
        val userId: String,
        val message: String,
        val append: Boolean,
    ) : Mutation
}
