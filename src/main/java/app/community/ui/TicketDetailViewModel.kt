/*
 * Drives the screen for one support ticket: it loads the ticket with paged comments, lets the user
 * prepare up to three images, uploads them, and posts a reply that references the uploaded file
 * ids. UI intents arrive through handleIntent, and every state change goes through dispatch, which
 * hands a CommunityEvent to StateReducer.reduce. Network work runs in viewModelScope jobs held in
 * detailJob, uploadJob, replyJob and uploadJobsByLocalId. A session collector started in init
 * cancels them all when the logged-in user changes. Coroutines capture the user id they started
 * for and recheck isCurrentUser after suspending, so results for a previous user are dropped.
 */
package app.community.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.R
import app.launch.Util
import errors.Logger
import app.util.Messages
import app.push.HttpStatusFormatter
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.session.RomUrlResolver
import com.mellemex.uturn.app.di.IoDispatcher
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentFile
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentsMutation
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentsMutation
import com.mellemex.uturn.app.mobile.feature.splash.domain.UpdateTicketRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import mvi.MviViewModel
import mvi.updateState

/**
 * The ticket id comes from the SavedStateHandle key "ticketId", trimmed, with an absent value
 * becoming blank. A blank id makes loadInitial report not-found and blocks both loadTicket and
 * submitReply.
 */
@HiltViewModel
class TicketDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val baseGen: RomUrlResolver,
    @ApplicationContext private val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val performanceTracer: RecorderFactory,
) :
    MviViewModel<TicketDetailUiState, TicketDetailIntent, TicketDetailEffect>(
        TicketDetailUiState(
            ticketId = savedStateHandle.get<String>("ticketId").orEmpty().trim(),
        ),
    ) {
    /**
     * Set once by loadInitial. The session collector reloads on a user change only after the
     * screen has started, so a login before Start does not trigger a fetch.
     */
    private var initialLoadStarted = false
    /**
     * Holds the latest detail or load-more coroutine so cancelJobs can stop it. A new launch
     * replaces the reference without cancelling the older job.
     */
    private var detailJob: Job? = null
    private var uploadJob: Job? = null
    private var replyJob: Job? = null
    /**
     * Seeded from the session at construction. The collector compares its emitted id with this
     * value to detect a user change, and isCurrentUser reads it.
     */
    private var currentUserId: String? = sessionManager.getLoggedInUserId()
    /**
     * Retry upload jobs keyed by localId. startAttachmentUpload cancels the previous entry for the
     * same key, and cancelJobs cancels and clears every entry.
     */
    private val uploadJobsByLocalId = mutableMapOf<String, Job>()

    init {
        viewModelScope.launch {
            // Maps the session to a user id, or null when logged out or when the id is blank.
            // distinctUntilChanged drops repeats, so the collector runs once per actual change.
            combine(sessionManager.loggedInFlow, sessionManager.user) { isLoggedIn, user ->
                if (isLoggedIn) user.id.takeIf { it.isNotBlank() } else null
            }.distinctUntilChanged()
                .collect { userId ->
                    val changedUser = currentUserId != userId
                    // Jobs are cancelled before currentUserId moves, so in-flight network calls of
                    // the old user stop instead of finishing and then failing their isCurrentUser
                    // checks.
                    if (changedUser) {
                        cancelJobs()
                        currentUserId = userId
                    }
                    // Dispatched on every emission, including the first, so state follows the
                    // session even when the user id did not change.
                    dispatch(CommunityEvent.SessionChanged(userId))
                    // Example: user A has opened the ticket and then logs out, giving null, so
                    // jobs are cancelled but nothing reloads. When user B then logs in, the id is
                    // changed, started and non-null, so the ticket is fetched for B.
                    if (changedUser && initialLoadStarted && userId != null) {
                        loadTicket(refresh = false)
                    }
                }
        }
    }

    /**
     * Runs only for the first Start intent. Later Start intents return here, so a re-subscribing
     * UI does not refetch.
     */
    private fun loadInitial() {
        if (initialLoadStarted) return
        initialLoadStarted = true
        val userId = sessionManager.getLoggedInUserId()
        dispatch(CommunityEvent.SessionChanged(userId))
        if (state.value.ticketId.isBlank()) {
            dispatch(CommunityEvent.LoadFailed(appContext.getString(R.string.error_ticket_detail_not_found), append = false))
            return
        }
        loadTicket(refresh = false)
    }

    /**
     * Serves both the first load (refresh false) and pull-to-refresh (refresh true), always from
     * offset 0 with replace semantics. It does nothing while loading or sending, for a blank id,
     * or, when not refreshing, once hasLoaded is set.
     */
    fun loadTicket(refresh: Boolean) {
        val currentState = state.value
        if (currentState.isLoading || currentState.isSending || currentState.ticketId.isBlank()) return
        if (!refresh && currentState.hasLoaded) return
        val userId = sessionManager.getLoggedInUserId()
        if (userId == null) {
            dispatch(CommunityEvent.LoadFailed(appContext.getString(R.string.error_community_session), append = false))
            return
        }
        detailJob = viewModelScope.launch { loadTicketDetail(offset = 0, append = false, requestUserId = userId) }
    }

    /**
     * This is the single path for state changes. The reducer derives the next state from the
     * current one plus the event, so flag rules such as isLoading live in StateReducer.
     */
    internal fun dispatch(mutation: CommunityEvent) {
        updateState { StateReducer.reduce(this, mutation) }
    }

    /**
     * Fetches the next page starting at commentsOffset with append true, so the reducer extends
     * the existing comments. It cannot overlap a load, another load-more or a reply, runs only
     * while canLoadMore, and silently returns without a session.
     */
    private fun loadMoreComments() {
        val currentState = state.value
        if (currentState.ticket == null || currentState.isLoading || currentState.isLoadingMore || currentState.isSending || !currentState.canLoadMore) return
        val offset = currentState.commentsOffset
        val userId = sessionManager.getLoggedInUserId() ?: return
        detailJob = viewModelScope.launch { loadTicketDetail(offset = offset, append = true, requestUserId = userId) }
    }

    override fun handleIntent(intent: TicketDetailIntent) {
        when (intent) {
            TicketDetailIntent.Start -> loadInitial()
            TicketDetailIntent.Refresh -> loadTicket(refresh = true)
            TicketDetailIntent.LoadMore -> loadMoreComments()
            is TicketDetailIntent.BodyChanged -> if (!state.value.isBusy) dispatch(CommunityEvent.BodyChanged(intent.value))
            is TicketDetailIntent.AddAttachments -> uploadAttachments(intent.uris)
            is TicketDetailIntent.RemoveAttachment -> removeLocalAttachment(intent.localId)
            is TicketDetailIntent.RetryUpload -> startAttachmentUpload(intent.localId)
            TicketDetailIntent.Submit -> submitReply()
        }
    }

    /**
     * Checks run in this order: busy, ticket present, ticket open, session user with a valid
     * token, then user unchanged. Every failed check except busy and a changed user reports
     * through emitError.
     */
    fun submitReply() {
        val currentState = state.value
        if (currentState.isBusy) return
        val ticket = currentState.ticket
        if (ticket == null || currentState.ticketId.isBlank()) {
            emitError(appContext.getString(R.string.error_ticket_detail_not_found))
            return
        }
        if (!ticket.isStatusOpen()) {
            emitError(appContext.getString(R.string.error_ticket_not_reopenable))
            return
        }
        val userId = sessionManager.getLoggedInUserId()
        if (userId == null || sessionManager.getValidToken() == null) {
            emitError(appContext.getString(R.string.error_community_session))
            return
        }
        if (!isCurrentUser(userId)) return
        // Blank text with attachments becomes ATTACHMENT_ONLY_COMMENT, so the comment still has a
        // body. Example: body "  " with one attachment gives "ATTACHMENT_ONLY". Blank text with no
        // attachments gives "" and fails the next check.
        val commentBody = currentState.body.trim().ifBlank {
            if (currentState.attachments.isNotEmpty()) ATTACHMENT_ONLY_COMMENT else ""
        }
        if (commentBody.isBlank()) {
            emitError(appContext.getString(R.string.error_community_body_required))
            return
        }
        // Dispatched before the launch, so state shows the reply in progress while uploads and the
        // request run.
        dispatch(CommunityEvent.ReplyStarted)
        val ticketId = currentState.ticketId
        replyJob = viewModelScope.launch {
            // Every attachment not yet Uploaded is uploaded in order, one at a time. The first
            // failure stops the reply and shows that attachment's error, or a generic message, so
            // no comment is posted with files missing.
            val pendingLocalIds = state.value.attachments
                .filter { it.status != UploadState.Uploaded }
                .map { it.localId }
            pendingLocalIds.forEach { localId ->
                if (!uploadAttachment(localId, userId)) {
                    if (!isCurrentUser(userId)) return@launch
                    val upload = state.value.attachments.firstOrNull { it.localId == localId }
                    emitError(upload?.error ?: Messages.fromContext(appContext).message)
                    return@launch
                }
            }
            if (!isCurrentUser(userId)) return@launch
            // Read after the uploads, so the ids include files uploaded just above. Attachments
            // without a fileId are skipped.
            val fileIds = state.value.attachments.mapNotNull { it.fileId }
            try {
                val token = sessionManager.getValidToken()
                if (!isCurrentUser(userId)) return@launch
                if (token == null) {
                    emitError(appContext.getString(R.string.error_community_session))
                    return@launch
                }
                // Null when there are no ids, so the request then carries no attachments mutation.
                val attachments = buildAttachmentsMutation(fileIds)
                val response = apiService.updateTicket(
                    ticketId = ticketId,
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    request = UpdateTicketRequest(TicketCommentsMutation(listOf(TicketCommentCreate(commentBody, attachments)))),
                )
                if (!isCurrentUser(userId)) return@launch
                if (!response.isSuccessful) {
                    emitError(Logger.responseError(appContext, "ticket_reply", response).message)
                    return@launch
                }
                // The reply is recorded as accepted before the refresh. A failed refresh only
                // swaps ReplySent for a message effect and is not reported as a reply failure.
                dispatch(CommunityEvent.ReplySucceeded)
                val refreshed = loadTicketDetail(offset = 0, append = false, requestUserId = userId)
                if (!isCurrentUser(userId)) return@launch
                if (refreshed) {
                    emitEffect(TicketDetailEffect.ReplySent)
                } else {
                    emitEffect(TicketDetailEffect.ShowMessage(appContext.getString(R.string.ticket_detail_refresh_failed)))
                }
            } catch (error: CancellationException) {
                // Rethrown so cancellation from cancelJobs or scope clearing propagates instead of
                // being shown as an error.
                throw error
            } catch (error: Exception) {
                if (isCurrentUser(userId)) emitError(Logger.exceptionError(appContext, "ticket_reply", error).message)
            }
        }
    }

    /**
     * Fetches one comment page and returns true only when a Loaded event was dispatched;
     * submitReply uses the result to pick its effect. offset selects the page, and append tells
     * the reducer whether to replace or extend the comments.
     */
    suspend fun loadTicketDetail(offset: Int, append: Boolean, requestUserId: String): Boolean {
        if (!isCurrentUser(requestUserId)) return false
        val ticketId = state.value.ticketId
        val token = sessionManager.getValidToken()
        if (token == null) {
            if (isCurrentUser(requestUserId)) dispatch(CommunityEvent.LoadFailed(appContext.getString(R.string.error_community_session), append))
            return false
        }
        dispatch(CommunityEvent.LoadStarted(append))
        return try {
            // Wraps the request in a recorder named ticket_detail_load that carries trigger and
            // status-family attributes. Non-success responses are marked as failures.
            val response = performanceTracer.withRecorder("ticket_detail_load") { recorder ->
                recorder.putAttribute("trigger", LoadTypeNames.appendOrInitial(append))
                val result = apiService.getTicketDetail(
                    ticketId = ticketId,
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    commentsOffset = offset,
                )
                recorder.putAttribute("status_family", HttpStatusFormatter.INSTANCE.statusFamily(result.code()))
                if (!result.isSuccessful) {
                    recorder.mark("failure")
                }
                result
            }
            // Checked after the request, so a response that arrives after a user switch never
            // touches state.
            if (!isCurrentUser(requestUserId)) return false
            val ticket = response.body()?.data
            when {
                !response.isSuccessful -> {
                    dispatch(CommunityEvent.LoadFailed(Logger.responseError(appContext, "ticket_detail_load", response).message, append))
                    false
                }
                ticket == null -> {
                    Timber.w(Messages.protocolMessage("ticket_detail_load_protocol"))
                    dispatch(CommunityEvent.LoadFailed(Messages.fromContext(appContext).message, append))
                    false
                }
                // Rejects a body whose id is missing, blank or different from the requested one.
                // Example: requested "42" with body id "" gives null from takeIf, and null !=
                // "42", so the load fails.
                ticket.id?.takeIf { it.isNotBlank() } != ticketId -> {
                    Timber.w(Messages.protocolMessage("ticket_detail_identity_protocol"))
                    dispatch(CommunityEvent.LoadFailed(Messages.fromContext(appContext).message, append))
                    false
                }
                else -> {
                    // Comments without a non-blank id are dropped. The reducer still receives the
                    // pre-filter count as rawCommentCount, together with requestOffset.
                    val comments = ticket.comments ?: emptyList()
                    dispatch(
                        CommunityEvent.Loaded(
                            ticket = CommunityTicketDetailUiModel(
                                id = ticket.id.orEmpty().ifBlank { ticketId },
                                subject = ticket.subject.orEmpty(),
                                type = ticket.type.orEmpty(),
                                status = ticket.status.orEmpty(),
                                date = ticket.dateCreated.orEmpty(),
                                comments = comments.mapNotNull { comment ->
                                    val commentId = comment.id?.takeIf { it.isNotBlank() }
                                        ?: return@mapNotNull null
                                    // A missing author yields an empty user id and group and the
                                    // fallback title string.
                                    val author = comment.userCreated
                                    TicketCommentUiModel(
                                        id = commentId,
                                        body = comment.body.orEmpty(),
                                        date = comment.dateCreated.orEmpty(),
                                        userId = author?.id.orEmpty(),
                                        userTitle = author?.title?.takeIf { it.isNotBlank() }
                                            ?: appContext.getString(R.string.ticket_author_title_fallback),
                                        userGroup = author?.userGroup.orEmpty(),
                                        avatarUrl = author?.avatar?.filenameDisk
                                            ?.let(baseGen::resolveAlias),
                                        attachmentUrls = comment.attachments.orEmpty().mapNotNull { link ->
                                            link.directusFilesId?.let { file ->
                                                listOf(file.filenameDisk, file.filenameDownload, file.id)
                                                    .firstOrNull { value -> value.isNullOrBlank().not() }
                                                    ?.let(baseGen::resolveAlias)
                                            }
                                        },
                                    )
                                },
                            ),
                            rawCommentCount = comments.size,
                            requestOffset = offset,
                            append = append,
                        ),
                    )
                    true
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (isCurrentUser(requestUserId)) dispatch(CommunityEvent.LoadFailed(Logger.exceptionError(appContext, "ticket_detail_load", error).message, append))
            false
        }
    }

    /**
     * Prepares picked images only for an open ticket, while not busy and for the current user,
     * limited to the free slots under MAX_ATTACHMENTS. Example: with 2 already attached and 3
     * picked, slots is 1, the first image is processed and a limit error follows.
     */
    private fun uploadAttachments(uris: List<Uri>) {
        val currentState = state.value
        if (uris.isEmpty() || currentState.isBusy) return
        val ticket = currentState.ticket ?: return
        if (!ticket.isStatusOpen()) return
        val userId = sessionManager.getLoggedInUserId() ?: return
        if (!isCurrentUser(userId)) return
        // coerceAtLeast keeps the slot count at 0 if the list already exceeds the maximum, so take
        // never gets a negative count.
        val slots = (MAX_ATTACHMENTS - currentState.attachments.size).coerceAtLeast(0)
        if (slots == 0) {
            dispatch(CommunityEvent.AttachmentPreparationFailed(appContext.getString(R.string.error_community_attachment_limit)))
            return
        }
        dispatch(CommunityEvent.AttachmentPreparationStarted)
        uploadJob = viewModelScope.launch {
            try {
                // Images are processed sequentially. A failure is reported for that image alone,
                // and the loop continues with the next uri.
                uris.take(slots).forEach { uri ->
                    val result = loadImageForUpload(appContext, uri, ioDispatcher)
                    result
                        .onSuccess { bytes ->
                            if (isCurrentUser(userId)) dispatch(CommunityEvent.AttachmentAdded(bytes.buildImageItem(uri)))
                        }
                        .onFailure { error ->
                            if (isCurrentUser(userId)) dispatch(CommunityEvent.AttachmentPreparationFailed(error.errorMessage()))
                        }
                }
                if (!isCurrentUser(userId)) return@launch
                if (uris.size > slots) dispatch(CommunityEvent.AttachmentPreparationFailed(appContext.getString(R.string.error_community_attachment_limit)))
            } finally {
                if (isCurrentUser(userId)) dispatch(CommunityEvent.AttachmentPreparationFinished)
            }
        }
    }

    /**
     * Falls back to the generic error string when the throwable has no message.
     */
    private fun Throwable.errorMessage(): String = message ?: appContext.getString(R.string.generic_error)

    /**
     * Retries the upload of one attachment. It is ignored while busy, for an unknown localId, or
     * without a session.
     */
    private fun startAttachmentUpload(localId: String) {
        val currentState = state.value
        if (currentState.isBusy) return
        if (currentState.attachments.none { it.localId == localId }) return
        val userId = sessionManager.getLoggedInUserId() ?: return
        // Started lazily so a previous upload for the same attachment is cancelled before the new one runs.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) { uploadAttachment(localId, userId) }
        uploadJobsByLocalId[localId]?.cancel()
        // The map keeps only the latest job per localId. Entries stay after completion until
        // cancelJobs clears them.
        uploadJobsByLocalId[localId] = job
        job.start()
    }

    /**
     * Sends one prepared attachment's bytes as a JPEG multipart part along with the folder field.
     * It returns true only when the server returns a non-blank file id, which
     * AttachmentUploadSucceeded stores for the reply's fileIds.
     */
    private suspend fun uploadAttachment(localId: String, requestUserId: String): Boolean {
        if (!isCurrentUser(requestUserId)) return false
        val attachment = state.value.attachments.firstOrNull { it.localId == localId } ?: return false
        val token = sessionManager.getValidToken()
        if (token == null) {
            if (isCurrentUser(requestUserId)) {
                dispatch(CommunityEvent.AttachmentUploadFailed(localId, appContext.getString(R.string.error_community_session)))
            }
            return false
        }
        dispatch(CommunityEvent.AttachmentUploadStarted(localId))
        return try {
            // Adding the timestamp to the localId gives each retry of the same attachment a
            // distinct file name.
            val fileName = "ticket_${System.currentTimeMillis()}_${attachment.localId}.jpg"
            val response = apiService.uploadTicketAttachment(
                xApiKey = Util.decodeC(),
                authorization = token,
                folder = TICKET_ATTACHMENT_STORAGE_UUID.toRequestBody("text/plain".toMediaType()),
                file = MultipartBody.Part.createFormData(
                    "file",
                    fileName,
                    attachment.bytes.toRequestBody("image/jpeg".toMediaType()),
                ),
            )
            if (!isCurrentUser(requestUserId)) return false
            val fileId = response.body()?.data?.id
            // A successful status without a file id is logged as a protocol problem and treated as
            // an upload failure.
            if (response.isSuccessful && !fileId.isNullOrBlank()) {
                dispatch(CommunityEvent.AttachmentUploadSucceeded(localId, fileId))
                true
            } else {
                val message = if (response.isSuccessful) {
                    Timber.w(Messages.protocolMessage("ticket_attachment_upload_protocol"))
                    Messages.fromContext(appContext).message
                } else Logger.responseError(appContext, "ticket_attachment_upload", response).message
                dispatch(CommunityEvent.AttachmentUploadFailed(localId, message))
                false
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (isCurrentUser(requestUserId)) dispatch(CommunityEvent.AttachmentUploadFailed(localId, Logger.exceptionError(appContext, "ticket_attachment_upload", error).message))
            false
        }
    }

    private fun removeLocalAttachment(localId: String) {
        if (state.value.isBusy) return
        dispatch(CommunityEvent.AttachmentRemoved(localId))
    }

    /**
     * Blank ids are filtered out. Null is returned when none remain, so the comment is created
     * without an attachments field.
     */
    private fun buildAttachmentsMutation(fileIds: List<String>): TicketCommentAttachmentsMutation? {
        val validIds = fileIds.filter { it.isNotBlank() }
        if (validIds.isEmpty()) return null
        return TicketCommentAttachmentsMutation(
            create = validIds.map { fileId ->
                TicketCommentAttachmentCreate(directusFilesId = TicketCommentAttachmentFile(id = fileId))
            },
        )
    }

    /**
     * Both checks are needed. currentUserId catches a change the collector has already processed,
     * and getLoggedInUserId catches one the session made before the collector ran. Example: a
     * request started for "u1" while the session now reports "u2" returns false.
     */
    private fun isCurrentUser(requestUserId: String): Boolean =
        currentUserId == requestUserId && sessionManager.getLoggedInUserId() == requestUserId

    /**
     * Reply-path errors go into state through the ReplyFailed event rather than through a one-shot
     * effect.
     */
    fun emitError(message: String) {
        dispatch(CommunityEvent.ReplyFailed(message))
    }

    /**
     * Cancels every outstanding job and empties the retry map, so no work for the previous user
     * can keep running.
     */
    private fun cancelJobs() {
        detailJob?.cancel()
        uploadJob?.cancel()
        uploadJobsByLocalId.values.forEach(Job::cancel)
        uploadJobsByLocalId.clear()
        replyJob?.cancel()
    }

    private companion object {
        /**
         * Caps the total attachments per reply, enforced in uploadAttachments.
         */
        const val MAX_ATTACHMENTS = 3
        /**
         * Sent as the comment body when the user attaches images without text.
         */
        const val ATTACHMENT_ONLY_COMMENT = "ATTACHMENT_ONLY"
        /**
         * Sent as the folder form field with every attachment upload.
         */
        const val TICKET_ATTACHMENT_STORAGE_UUID = "683aa05a-24aa-4c62-97c3-bdca5f9312c2"
    }
}
