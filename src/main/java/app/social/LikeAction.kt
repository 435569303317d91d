package app.social

/** What a [RelationTracker] still has to send: nothing, a like, the removal of a like, or a removal it cannot send. */
internal sealed interface LikeAction {
    /** The wanted state is the server's state. */
    data object Idle : LikeAction

    /** A like is wanted and not yet sent. */
    data object Pending : LikeAction

    /** The like with this id is to be removed. */
    data class Liked(val id: String) : LikeAction

    /** A removal is wanted but no like id is known. */
    data object Unliked : LikeAction
}
