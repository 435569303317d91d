/*
 * A closed set of events covering session changes, loading, draft editing, attachment uploads and
 * replies; because the interface is sealed, a when over it can be exhaustive.
 */
package app.community.ui

internal sealed interface CommunityEvent {
    data class SessionChanged(val userId: String?) : CommunityEvent
    data class LoadStarted(val append: Boolean) : CommunityEvent
    /**
     * requestOffset and rawCommentCount travel with the mapped ticket; LoadStarted, Loaded and
     * LoadFailed each carry the same append flag for a load.
     */
    data class Loaded(
        val ticket: CommunityTicketDetailUiModel,
        val rawCommentCount: Int,
        val requestOffset: Int,
        val append: Boolean,
    ) : CommunityEvent

    data class LoadFailed(val message: String, val append: Boolean) : CommunityEvent
    data class BodyChanged(val value: String) : CommunityEvent
    data class AttachmentAdded(val attachment: TicketAttachmentDraft) : CommunityEvent
    /**
     * Every attachment event after AttachmentAdded identifies a draft only by localId, and a
     * fileId appears only on upload success.
     */
    data class AttachmentRemoved(val localId: String) : CommunityEvent
    data class AttachmentUploadStarted(val localId: String) : CommunityEvent
    data class AttachmentUploadSucceeded(val localId: String, val fileId: String) : CommunityEvent
    data class AttachmentUploadFailed(val localId: String, val message: String) : CommunityEvent
    /**
     * The preparation events carry no data, except the failure event, which holds a message.
     */
    data object AttachmentPreparationStarted : CommunityEvent
    data object AttachmentPreparationFinished : CommunityEvent
    data class AttachmentPreparationFailed(val message: String) : CommunityEvent
    data object ReplyStarted : CommunityEvent
    data object ReplySucceeded : CommunityEvent
    data class ReplyFailed(val message: String) : CommunityEvent
}
