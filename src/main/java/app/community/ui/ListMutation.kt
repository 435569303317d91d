package app.community.ui

/**
 * Events that drive the community list screen. Every variant names the list it belongs to, except
 * Failed, whose listId may be null.
 */
internal sealed interface ListMutation {
    data class LoadStarted(
        val listId: String,
        val append: Boolean
    ) : ListMutation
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
        val items: List<CommunityRomListGameUiModel>,
        val isOwnList: Boolean,
        val canLoadMore: Boolean,
        val offset: Int,
        val append: Boolean
    ) : ListMutation
    data class Failed(
        val message: String,
        val listId: String?
    ) : ListMutation
    data class LikeChanged(
        val listId: String,
        val viewerLikeId: String?,
        val likeCount: Int
    ) : ListMutation
    data class SavingStarted(
        val listId: String
    ) : ListMutation
    data class DetailsUpdated(
        val listId: String,
        val name: String,
        val description: String
    ) : ListMutation
    data class RomRemoved(
        val listId: String,
        val relationId: String
    ) : ListMutation
}
