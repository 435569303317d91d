/*
 * Defines, as a sealed set of events, the inputs that can change the ticket-creation screen's
 * state: session changes, form edits, quota loading, attachment preparation and upload, and
 * submission. The quota, attachment-preparation and submission events each come as started,
 * finished or loaded, and failed variants. This lets state track a busy flag and an error message
 * for each activity.
 */
package app.community.ui

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel

sealed interface CreateTicketEvent {
    data class SessionChanged(
        val userId: String?,
        val user: UserAuthResponseModel.User,
        val userGroup: String,
    ) : CreateTicketEvent

    data class SubjectChanged(val value: String) : CreateTicketEvent
    data class BodyChanged(val value: String) : CreateTicketEvent
    data class TypeSelected(val typeKey: String) : CreateTicketEvent

    data object QuotaLoadStarted : CreateTicketEvent
    data class QuotaLoaded(val openTicketCount: Int) : CreateTicketEvent
    data class QuotaLoadFailed(val message: String) : CreateTicketEvent

    data object AttachmentPreparationStarted : CreateTicketEvent
    data object AttachmentPreparationFinished : CreateTicketEvent
    data class AttachmentPreparationFailed(val message: String) : CreateTicketEvent
    data class AttachmentAdded(val attachment: TicketAttachmentDraft) : CreateTicketEvent
    /**
     * Upload events name an attachment by the localId of its draft, so a success can pair that
     * localId with the returned fileId.
     */
    data class AttachmentUploadStarted(val localId: String) : CreateTicketEvent
    data class AttachmentUploadSucceeded(val localId: String, val fileId: String) : CreateTicketEvent
    data class AttachmentUploadFailed(val localId: String, val message: String) : CreateTicketEvent
    data class AttachmentRemoved(val localId: String) : CreateTicketEvent

    data object SubmissionStarted : CreateTicketEvent
    data object SubmissionFinished : CreateTicketEvent
    data class SubmissionFailed(val message: String) : CreateTicketEvent
}
