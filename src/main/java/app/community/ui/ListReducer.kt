/*
 * Folds create-ticket events into a new CreateTicketUiState one at a time, with no side effects.
 * Each branch returns a changed copy or the current state as it is. Text edits and type choice
 * clear any submission error. Attachment events add, remove or update drafts keyed by localId, and
 * removal is refused while that draft is uploading. Quota and submission events drive their own
 * loading and error flags.
 */
package app.community.ui

internal object ListReducer {
    fun reduce(current: CreateTicketUiState, event: CreateTicketEvent): CreateTicketUiState=when(event){
        is CreateTicketEvent.SessionChanged->if(current.sessionUserId!=event.userId)
            // A different userId starts a fresh state, so the previous user's subject, body and
            // attachments are dropped.
            CreateTicketUiState(sessionUserId=event.userId,user=event.user,userGroup=event.userGroup)
        else
            current.copy(user=event.user,userGroup=event.userGroup)
        is CreateTicketEvent.SubjectChanged->current.copy(subject=event.value,submissionErrorMessage=null)
        is CreateTicketEvent.BodyChanged->current.copy(body=event.value,submissionErrorMessage=null)
        is CreateTicketEvent.TypeSelected->current.copy(selectedTypeKey=event.typeKey,submissionErrorMessage=null)
        // Started and Finished only toggle isPreparingAttachments. A failure in between records
        // its message but leaves the flag set until Finished clears it.
        CreateTicketEvent.AttachmentPreparationStarted->current.copy(isPreparingAttachments=true,attachmentErrorMessage=null)
        is CreateTicketEvent.AttachmentAdded->
            // at most three attachments per ticket
            if(current.attachments.size>=3)current
            else current.copy(
                attachments=current.attachments+event.attachment,
                attachmentErrorMessage=null,
                submissionErrorMessage=null
            )
        is CreateTicketEvent.AttachmentPreparationFailed->current.copy(
            attachmentErrorMessage=event.message
        )
        CreateTicketEvent.AttachmentPreparationFinished->current.copy(isPreparingAttachments=false)
        is CreateTicketEvent.AttachmentRemoved->
            if(current.attachments.firstOrNull{it.localId==event.localId}?.status==UploadState.Uploading)current
            else current.copy(
                attachments=current.attachments.filter{it.localId!=event.localId},
                attachmentErrorMessage=null
            )
        is CreateTicketEvent.AttachmentUploadStarted->current.updateItem(event.localId){it.copy(status=UploadState.Uploading,fileId=null,error=null)}
        is CreateTicketEvent.AttachmentUploadSucceeded->current.updateItem(event.localId){it.copy(status=UploadState.Uploaded,fileId=event.fileId,error=null)}
        is CreateTicketEvent.AttachmentUploadFailed->current.updateItem(event.localId){it.copy(status=UploadState.Failed,fileId=null,error=event.message)}
        // QuotaLoaded clamps a negative count to 0, and hasLoadedQuota becomes true after both
        // success and failure.
        CreateTicketEvent.QuotaLoadStarted->current.copy(
            isQuotaLoading=true,
            quotaErrorMessage=null
        )
        is CreateTicketEvent.QuotaLoaded->current.copy(
            openTicketCount=event.openTicketCount.coerceAtLeast(0),
            isQuotaLoading=false,
            hasLoadedQuota=true,
            quotaErrorMessage=null
        )
        is CreateTicketEvent.QuotaLoadFailed->current.copy(
            isQuotaLoading=false,
            hasLoadedQuota=true,
            quotaErrorMessage=event.message
        )
        CreateTicketEvent.SubmissionStarted->current.copy(isSubmitting=true,submissionErrorMessage=null)
        // Finished and Failed both end isSubmitting, but only Failed leaves a message.
        CreateTicketEvent.SubmissionFinished->current.copy(isSubmitting=false,submissionErrorMessage=null)
        is CreateTicketEvent.SubmissionFailed->current.copy(isSubmitting=false,submissionErrorMessage=event.message)
    }
    /**
     * Applies transform only to the draft with a matching localId. If no draft matches, the same
     * instance is returned, so upload events for a removed draft change nothing.
     */
    private fun CreateTicketUiState.updateItem(localId:String, transform:(TicketAttachmentDraft)->TicketAttachmentDraft):CreateTicketUiState{
        if(attachments.none{it.localId==localId})return this
        return copy(
            attachments=attachments.map{item->
                if(item.localId==localId)transform(item)else item
            }
        )
    }
}
