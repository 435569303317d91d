package app.community.ui

/**
 * Events that drive the community list screen. Every variant names the list it belongs to, except
 * Failed, whose listId may be null.
 */
internal sealed interface ListEvent {
    data class LoadStarted(
        val listId: String,
        val append: Boolean
    ) : ListEvent
    /**
     * One fetched page. append mirrors LoadStarted: it says whether items extend the shown items
     * or replace them.
     */
    data class PageLoaded(
        val listId: String,
        val name: String,
        val description: String,
        val ownerId: String,
        val ownerTitle: String,
        val romCount: Int,
        val likeCount: Int,
        val viewerLikeId: String?,
        val viewerId: String,
        val items: List<CommunityListRomUiItem>,
        val isOwnList: Boolean,
        val canLoadMore: Boolean,
        val offset: Int,
        val append: Boolean
    ) : ListEvent
    data class Failed(
        val message: String,
        val listId: String?
    ) : ListEvent
    data class LikeChanged(
        val listId: String,
        val viewerLikeId: String?,
        val likeCount: Int
    ) : ListEvent
    data class SavingStarted(
        val listId: String
    ) : ListEvent
    data class DetailsUpdated(
        val listId: String,
        val name: String,
        val description: String
    ) : ListEvent
    data class RomRemoved(
        val listId: String,
        val relationId: String
    ) : ListEvent
}
