/*
 * Drives the support-ticket form. Intents arrive through onIntent, each change becomes a
 * CreateTicketEvent folded into CreateTicketUiState by ListReducer, and one-off outcomes such as a
 * created ticket go out as SupportEffect. Background work (profile refresh, quota lookup, image
 * preparation, per-attachment uploads, ticket creation) runs in viewModelScope jobs held in
 * fields, so a switch of logged-in account can cancel them all. Each job remembers the user id it
 * started for and re-checks isCurrentUser after every suspension, so results meant for a previous
 * account are dropped. Submission uploads any pending attachments first, then re-reads the
 * open-ticket quota, and only then posts the ticket with the uploaded file ids.
 */
package app.community.ui

import com.apollographql.apollo.api.present
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.launch.Util
import app.launch.awaitResponse
import app.query2.GetCommunityTicketsQuery
import app.query2.ResourceIds
import com.mellemex.uturn.app.R
import app.session2.SessionManager
import errors.Logger
import app.util.Messages
import com.mellemex.uturn.app.di.IoDispatcher
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.CreateTicketRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentFile
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentAttachmentsMutation
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentsMutation
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import mvi.MviViewModel
import mvi.updateState

/**
 * Built by Hilt with an empty CreateTicketUiState; ioDispatcher is passed only to image loading.
 */
@HiltViewModel
class SupportViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    @ApplicationContext private val appContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : MviViewModel<CreateTicketUiState, SupportIntent, SupportEffect>(
    CreateTicketUiState()
) {
    /**
     * User id that all jobs are bound to. It is seeded from the session at construction and
     * replaced only in the session collector when the account really changes.
     */
    private var currentUserId: String? = sessionManager.getLoggedInUserId()
    /**
     * Set by the first Load intent and never reset, so later Load intents are ignored. It also
     * decides whether an account switch triggers a reload, so nothing is fetched before the screen
     * has asked once.
     */
    private var profileLoaded = false
    /**
     * The job handles below are kept so cancelJobs can stop them when the account changes.
     */
    private var attachJob: Job? = null
    /**
     * One upload job per attachment localId. A retry for the same id cancels and replaces the
     * earlier entry; uploads started by submitTicket are not stored here.
     */
    private val uploadJobs = mutableMapOf<String, Job>()
    private var quotaJob: Job? = null
    private var createJob: Job? = null
    private var refreshJob: Job? = null

    init {
        viewModelScope.launch {
            // Merges the three session flows into (userId, user, effective group). userId is null
            // when logged out or when the id is blank, and a blank stored group falls back to the
            // user's own group. distinctUntilChanged skips emissions where all three values are
            // equal.
            combine(
                sessionManager.loggedInFlow,
                sessionManager.getUserFlow(),
                sessionManager.getUserGroupFlow()
            ) { loggedIn, user, userGroup ->
                val userId = user.id.takeIf { loggedIn && !it.isNullOrBlank() }
                val effectiveUserGroup = userGroup.orEmpty()
                    .ifBlank { user.userGroup }
                Triple(userId, user, effectiveUserGroup)
            }.distinctUntilChanged().collect { (userId, user, effectiveUserGroup) ->
                val isSameAccount = currentUserId == userId
                // Jobs are cancelled before currentUserId changes, and any of them that still
                // resumes fails its isCurrentUser check afterwards.
                if (!isSameAccount) {
                    cancelJobs()
                    currentUserId = userId
                }
                // Posted even for the same account, so changes to the user or group still reach
                // the form.
                postMutation(CreateTicketEvent.SessionChanged(userId, user, effectiveUserGroup))
                // Reloads only when the screen has loaded once and a different, non-null user is
                // now signed in. A logout only cancels the jobs.
                if (!isSameAccount && profileLoaded && userId != null) {
                    refreshUserProfile()
                    checkTicketQuota()
                }
            }
        }
    }

    override fun onIntent(intent: SupportIntent) {
        when (intent) {
            is SupportIntent.Load -> loadCurrentUser()
            is SupportIntent.SubjectChanged -> postMutation(CreateTicketEvent.SubjectChanged(intent.subject))
            is SupportIntent.BodyChanged -> postMutation(CreateTicketEvent.BodyChanged(intent.body))
            is SupportIntent.TypeSelected -> postMutation(CreateTicketEvent.TypeSelected(intent.typeKey))
            is SupportIntent.AddAttachments -> addAttachments(intent.uris)
            is SupportIntent.RemoveAttachment -> removeAttachment(intent.localId)
            is SupportIntent.RetryAttachment -> retryAttachmentUpload(intent.localId)
            is SupportIntent.CheckQuota -> checkTicketQuota()
            is SupportIntent.Submit -> submitTicket()
        }
    }

    /**
     * Reads the current values of the session flows directly instead of waiting for the collector,
     * so the form is filled at once. The group fallback mirrors the one in init.
     */
    private fun loadCurrentUser() {
        if (profileLoaded) return
        profileLoaded = true

        val user = sessionManager.getUserFlow().value
        val userId = sessionManager.getLoggedInUserId()
        val userGroup = sessionManager.getUserGroupFlow().value.orEmpty().ifBlank { user.userGroup }

        postMutation(CreateTicketEvent.SessionChanged(userId, user, userGroup))
        refreshUserProfile()
        checkTicketQuota()
    }

    /**
     * Every state change goes through ListReducer, which computes the next state from the current
     * one and the event.
     */
    private fun postMutation(mutation: CreateTicketEvent) {
        updateState { ListReducer.reduce(this, mutation) }
    }

    /**
     * Only cancels the jobs and posts no events, so the state keeps whatever flags the reducer
     * last set.
     */
    private fun cancelJobs() {
        attachJob?.cancel()
        uploadJobs.values.forEach { it.cancel() }
        uploadJobs.clear()
        quotaJob?.cancel()
        createJob?.cancel()
        refreshJob?.cancel()
    }

    private fun refreshUserProfile() {
        // Without a logged-in id or a valid token the refresh is silently skipped.
        val userId = sessionManager.getLoggedInUserId() ?: return
        val token = sessionManager.getValidToken() ?: return
        refreshJob = viewModelScope.launch {
            try {
                val response = apiService.getUserData(
                    apiKey = Util.decodeC(),
                    authorization = token
                )
                // Checked right after the network call, so a reply for an account that was
                // switched out is thrown away.
                if (!isCurrentUser(userId)) return@launch
                val profile = response.body()?.data
                // A successful reply with no profile, or with a profile for another id, is logged
                // as a protocol problem and the stored user is left unchanged.
                if (!response.isSuccessful || profile == null || profile.id != userId) {
                    if (!response.isSuccessful) {
                        Logger.error(
                            applicationContext = appContext,
                            operation = "community_session_refresh",
                            response = response
                        )
                    } else {
                        Timber.w(Messages.protocolMessage("community_session_refresh_protocol"))
                    }
                    return@launch
                }
                // A missing or blank group from the server becomes "public".
                val effectiveUserGroup = profile.userGroup.orEmpty()
                    .ifBlank { "public" }
                val currentUser = sessionManager.getUserFlow().value
                // Only tags and userGroup come from the fetched profile; the other fields of the
                // stored user are kept.
                sessionManager.saveUser(
                    authResponse = currentUser.copy(tags = profile.tags, userGroup = effectiveUserGroup)
                )
                sessionManager.saveUserGroup(effectiveUserGroup)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isCurrentUser(userId)) {
                    Logger.exception("community_session_refresh", e)
                }
            }
        }
    }

    private fun checkTicketQuota() {
        // A second call is ignored while a lookup is still marked as loading.
        if (state.value.isQuotaLoading) return
        val userId = sessionManager.getLoggedInUserId()
        // Without an authenticated session the quota is marked failed with the generic network
        // message, and no query is sent.
        if (userId == null || !sessionManager.isAuthenticated()) {
            postMutation(CreateTicketEvent.QuotaLoadFailed(appContext.getString(ResourceIds.errorNetUnknown)))
            return
        }
        // Returns quietly while the session user differs from currentUserId, such as between a
        // login and the collector handling it.
        if (!isCurrentUser(userId)) return
        postMutation(CreateTicketEvent.QuotaLoadStarted)
        quotaJob = viewModelScope.launch {
            try {
                val result = fetchTicketQuota(
                    operation = "ticket_quota"
                )
                if (!isCurrentUser(userId)) return@launch
                // fetchTicketQuota sets exactly one of its two fields, so a null count means
                // errorMessage is present, which requireNotNull relies on.
                val openTicketCount = result.openTicketCount
                if (openTicketCount != null) {
                    postMutation(
                        CreateTicketEvent.QuotaLoaded(
                            openTicketCount = openTicketCount
                        )
                    )
                } else {
                    postMutation(
                        CreateTicketEvent.QuotaLoadFailed(
                            message = requireNotNull(result.errorMessage)
                        )
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Logger.exception returns an object whose message becomes the quota error shown
                // to the user.
                if (isCurrentUser(userId)) {
                    postMutation(
                        CreateTicketEvent.QuotaLoadFailed(
                            Logger.exception(
                                applicationContext = appContext,
                                operation = "ticket_quota",
                                exception = e
                            ).message
                        )
                    )
                }
            }
        }
    }

    private fun addAttachments(uris: List<Uri>) {
        val current = state.value
        // Ignored while busy, so the attachment list does not change during preparation or
        // submission.
        if (uris.isEmpty() || current.isBusy) {
            return
        }
        val requestUserId = sessionManager.getLoggedInUserId() ?: return
        if (!isCurrentUser(requestUserId)) return
        // With MAX_ITEMS at 3 and one attachment held, remainingSlots is 2. Picking four images
        // prepares the first two, then reports the limit.
        val remainingSlots = (MAX_ITEMS - current.attachments.size).coerceAtLeast(0)
        if (remainingSlots == 0) {
            postMutation(CreateTicketEvent.AttachmentPreparationFailed(appContext.getString(ResourceIds.uriMaxItems)))
            return
        }
        postMutation(CreateTicketEvent.AttachmentPreparationStarted)
        attachJob = viewModelScope.launch {
            try {
                // Prepare the picked images one at a time, up to the free slots.
                uris.take(remainingSlots).forEach { uri ->
                    loadImageForUpload(appContext, uri, ioDispatcher)
                        .onSuccess { imageData ->
                            val item = imageData.buildImageItem(uri)
                            if (isCurrentUser(requestUserId)) {
                                postMutation(CreateTicketEvent.AttachmentAdded(item))
                            }
                        }
                        .onFailure { error ->
                            if (isCurrentUser(requestUserId)) {
                                postMutation(
                                    CreateTicketEvent.AttachmentPreparationFailed(
                                        attachmentErrorMessage(error)
                                    )
                                )
                            }
                        }
                }
                // Reported after the loop, so the limit message comes after the images that were
                // added.
                if (isCurrentUser(requestUserId) && uris.size > remainingSlots) {
                    postMutation(CreateTicketEvent.AttachmentPreparationFailed(appContext.getString(ResourceIds.uriMaxItems)))
                }
            } finally {
                // The finally block also runs on failure or cancellation, so the preparation flag
                // is cleared unless the account changed.
                if (isCurrentUser(requestUserId)) {
                    postMutation(CreateTicketEvent.AttachmentPreparationFinished)
                }
            }
        }
    }

    private fun removeAttachment(localId: String) {
        // Removal is blocked while busy, for the same reason as adding.
        if (state.value.isBusy) return
        postMutation(CreateTicketEvent.AttachmentRemoved(localId))
    }

    private fun retryAttachmentUpload(localId: String) {
        val current = state.value
        if (current.isBusy || current.attachments.isEmpty()) return
        // Retrying an id that is no longer in the list does nothing.
        if (current.attachments.none { it.localId == localId }) return
        val requestUserId = sessionManager.getLoggedInUserId() ?: return
        // Created LAZY so the job is stored in uploadJobs, and the old job for this id is
        // cancelled, before any of its code runs. The user check happens inside uploadAttachment.
        val uploadJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            uploadAttachment(localId, requestUserId)
        }
        uploadJobs[localId]?.cancel()
        uploadJobs[localId] = uploadJob
        uploadJob.start()
    }

    private fun submitTicket() {
        val current = state.value
        if (current.isBusy) return
        val requestUserId = sessionManager.getLoggedInUserId()
        // A missing user or token is reported through SubmissionFailed before anything is sent.
        if (requestUserId == null || sessionManager.getValidToken() == null) {
            showError(appContext.getString(ResourceIds.errorNetUnknown))
            return
        }
        if (!isCurrentUser(requestUserId)) return
        // A quota that was never loaded, or whose last lookup failed, blocks submission instead of
        // being fetched here.
        if (!current.hasLoadedQuota || current.quotaErrorMessage != null) {
            showError(appContext.getString(ResourceIds.ticketQuotaUnavailable))
            return
        }
        // Refuse submissions when the last known quota has already been exhausted.
        if (current.isQuotaExhausted) {
            showError(appContext.getString(ResourceIds.ticketQuotaReached))
            return
        }

        val subject = current.subject.trim()
        val typeKey = current.selectedTypeKey?.trim().orEmpty()
        // An empty body with at least one attachment becomes the placeholder ATTACHMENT_ONLY, so
        // the comment body is not blank. With no attachments it stays empty and fails the check
        // below.
        val body = current.body.trim().ifBlank {
            if (current.attachments.isEmpty()) "" else "ATTACHMENT_ONLY"
        }
        if (subject.isBlank() || typeKey.isBlank() || body.isBlank()) {
            showError(appContext.getString(ResourceIds.ticketFillRequired))
            return
        }

        createJob = viewModelScope.launch {
            // Read inside the job from the latest state. Every item not yet Uploaded is uploaded
            // in list order, and the first failure ends the submission before SubmissionStarted is
            // posted.
            val pendingUploads = state.value.attachments
                .filterNot { it.status == UploadState.Uploaded }
                .map { it.localId }
            pendingUploads.forEach { localId ->
                if (!uploadAttachment(localId, requestUserId)) {
                    return@launch
                }
            }
            if (!isCurrentUser(requestUserId)) return@launch

            postMutation(CreateTicketEvent.SubmissionStarted)
            try {
                // The quota is read again right before creating. The fresh count replaces the
                // stored one before the exhaustion check.
                val quota = fetchTicketQuota(
                    operation = "ticket_create_quota"
                )
                if (!isCurrentUser(requestUserId)) return@launch
                quota.errorMessage?.let { message ->
                    showError(message)
                    return@launch
                }
                // errorMessage was null, so the count is present.
                val quotaCount = requireNotNull(quota.openTicketCount)
                postMutation(CreateTicketEvent.QuotaLoaded(quotaCount))
                if (state.value.isQuotaExhausted) {
                    showError(appContext.getString(ResourceIds.ticketQuotaReached))
                    return@launch
                }
                if (!isCurrentUser(requestUserId)) return@launch
                val token = sessionManager.getValidToken() ?: run {
                    showError(appContext.getString(ResourceIds.errorNetUnknown))
                    return@launch
                }
                // Only items that received a file id contribute. buildAttachmentsMutation drops
                // blank ids and returns null when none remain, so a text-only ticket sends no
                // attachments block.
                val fileIds = state.value.attachments.mapNotNull { it.fileId }
                val request = CreateTicketRequest(
                    subject = subject,
                    type = typeKey,
                    comments = TicketCommentsMutation(
                        create = listOf(
                            TicketCommentCreate(
                                body = body,
                                attachments = buildAttachmentsMutation(fileIds)
                            )
                        )
                    )
                )
                val response = apiService.createTicket(
                    xApiKey = Util.decodeC(),
                    authorization = token,
                    request = request
                )
                if (!isCurrentUser(requestUserId)) return@launch
                val ticketId = response.body()?.data?.id
                // Success needs both a 2xx response and a non-blank ticket id. A 2xx reply without
                // an id is logged as a protocol issue and shown with the generic message.
                if (response.isSuccessful && !ticketId.isNullOrBlank()) {
                    postMutation(CreateTicketEvent.SubmissionFinished)
                    emitEffect(SupportEffect.TicketCreated(ticketId))
                } else {
                    val message = if (response.isSuccessful) {
                        Timber.d(Messages.protocolMessage("ticket_create_protocol"))
                        Messages.fromContext(appContext).message
                    } else {
                        Logger.error(
                            applicationContext = appContext,
                            operation = "ticket_create",
                            response = response
                        ).message
                    }
                    showError(message)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isCurrentUser(requestUserId)) {
                    showError(
                        Logger.exception(
                            applicationContext = appContext,
                            operation = "ticket_create",
                            exception = e
                        ).message
                    )
                }
            }
        }
    }

    /**
     * True only if the id matches both the bound currentUserId and the live session. The second
     * part catches a logout or switch that the collector has not handled yet.
     */
    private fun isCurrentUser(requestUserId: String): Boolean {
        return currentUserId == requestUserId && sessionManager.getLoggedInUserId() == requestUserId
    }

    // Keeps only non-blank file ids; returns null when nothing is left to attach.
    private fun buildAttachmentsMutation(fileIds: List<String>): TicketCommentAttachmentsMutation? {
        val validIds = fileIds.filterNot { it.isBlank() }
        if (validIds.isEmpty()) return null
        return TicketCommentAttachmentsMutation(
            validIds.map { TicketCommentAttachmentCreate(directusFilesId = TicketCommentAttachmentFile(it)) }
        )
    }

    /**
     * Uploads one attachment's bytes and reports success. It returns false when the account
     * changed, the item is gone, the token is missing or the upload failed, and submitTicket stops
     * on false.
     */
    private suspend fun uploadAttachment(
        localId: String,
        requestUserId: String
    ): Boolean {
        if (!isCurrentUser(requestUserId)) return false
        val item = state.value.attachments.firstOrNull { it.localId == localId } ?: return false
        // A missing token marks the item failed and also emits a ShowError effect, while the other
        // failure paths only update the item.
        val token = sessionManager.getValidToken() ?: run {
            if (isCurrentUser(requestUserId)) {
                val message = appContext.getString(ResourceIds.errorNetUnknown)
                postMutation(CreateTicketEvent.AttachmentUploadFailed(localId, message))
                emitEffect(SupportEffect.ShowError(message))
            }
            return false
        }
        postMutation(CreateTicketEvent.AttachmentUploadStarted(localId))
        return runCatching {
            // The name combines the current time in milliseconds and the localId, in the form
            // ticket_<millis>_<localId>.jpg.
            val fileName = "ticket_${System.currentTimeMillis()}_${item.localId}.jpg"
            // This fixed text part is sent as the folder field of the upload.
            val descriptionRequest = "683aa05a-24aa-4c62-97c3-bdca5f9312c2".toRequestBody("text/plain".toMediaType())
            val avatarPart = MultipartBody.Part.createFormData(
                name = "file",
                filename = fileName,
                body = item.bytes.toRequestBody("image/jpeg".toMediaType())
            )
            val response = apiService.uploadAvatar(
                xApiKey = Util.decodeC(),
                authorization = token,
                folder = descriptionRequest,
                file = avatarPart
            )
            // runCatching is inline, so this return leaves uploadAttachment itself with false.
            if (!isCurrentUser(requestUserId)) return false
            val fileId = response.body()?.data?.id
            if (response.isSuccessful && !fileId.isNullOrBlank()) {
                postMutation(
                    CreateTicketEvent.AttachmentUploadSucceeded(
                        localId = localId,
                        fileId = fileId
                    )
                )
                true
            } else {
                // A 2xx reply without a file id is logged as a protocol issue and the item gets
                // the generic message.
                val message = if (response.isSuccessful) {
                    Timber.d(Messages.protocolMessage("ticket_attachment_upload_protocol"))
                    Messages.fromContext(appContext).message
                } else {
                    Logger.error(
                        applicationContext = appContext,
                        operation = "ticket_attachment_upload",
                        response = response
                    ).message
                }
                postMutation(CreateTicketEvent.AttachmentUploadFailed(localId, message))
                false
            }
        }.getOrElse { error ->
            if (error is CancellationException || error !is Exception) {
                throw error
            }
            if (!isCurrentUser(requestUserId)) return false
            val message = Logger.exception(
                applicationContext = appContext,
                operation = "ticket_attachment_upload",
                exception = error
            ).message
            postMutation(CreateTicketEvent.AttachmentUploadFailed(localId, message))
            false
        }
    }

    private suspend fun fetchTicketQuota(operation: String): TicketQuotaResult {
        // Asks for at most one open ticket, since only the count is needed.
        val response = apolloClient
            .query(
                query = GetCommunityTicketsQuery(
                    statuses = Optional.present(AttachmentItem.Open.statuses),
                    limit = 1,
                    offset = 0
                )
            )
            .awaitResponse()
        val data = response.data
        // GraphQL errors or missing data are logged with only the error count and turned into the
        // generic message.
        if (response.hasErrors() || data == null) {
            Logger.errorsWithoutPayload(
                operation = operation,
                issueCount = response.errors?.size
            )
            return TicketQuotaResult(errorMessage = Messages.fromContext(appContext).message)
        }
        // The count comes from the aggregate when it is present; otherwise it falls back to the
        // size of the returned list, which the query limits to 1.
        return TicketQuotaResult(
            openTicketCount = data.tickets_aggregated.firstOrNull()?.count?.countId
                ?: data.tickets.size
        )
    }

    /**
     * Falls back to the generic string when the error carries no message.
     */
    private fun attachmentErrorMessage(error: Throwable): String =
        error.message ?: appContext.getString(R.string.generic_error)

    /**
     * Every submission-level failure uses SubmissionFailed, including the checks made before any
     * request is sent.
     */
    private fun showError(message: String) {
        postMutation(CreateTicketEvent.SubmissionFailed(message))
    }

    /**
     * Holds either a count or an error message, never both as fetchTicketQuota builds it.
     */
    private data class TicketQuotaResult(
        val openTicketCount: Int? = null,
        val errorMessage: String? = null
    )

    private companion object {
        /**
         * Maximum number of attachments on one ticket.
         */
        const val MAX_ITEMS = 3
    }
}
