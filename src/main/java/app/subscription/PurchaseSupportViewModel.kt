/*
 * Runs a purchase-support dialog for the signed-in user. Opening the dialog queries GraphQL for an
 * open support ticket, and submitting a message creates a ticket through the REST service and
 * emits an effect to open it. Every state change goes through dispatch, and intents arrive through
 * onIntent. A collector on the session flows tracks the current user id and cancels in-flight jobs
 * when that id changes. Each async result is checked with isCurrentUser before it is applied, so a
 * response started for an earlier user is dropped.
 */
package app.subscription

import com.apollographql.apollo.api.present
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.community.ui.CommunityTicketUiModel
import app.community.ui.OPEN_STATUSES
import app.launch.ApiRequestsKey
import app.launch.awaitResponse
import app.query2.GetActivePurchaseSupportTicketQuery
import com.mellemex.uturn.app.R
import app.session2.SessionManager
import app.util.Diagnostics
import app.util.exceptionError
import app.util.httpError
import app.util.logGraphqlErrors
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.CreateTicketRequest
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentCreate
import com.mellemex.uturn.app.mobile.feature.splash.domain.TicketCommentsMutation
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

@HiltViewModel
class PurchaseSupportViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    @ApplicationContext private val appContext: Context,
) : MviViewModel<PurchaseSupportUiState, PurchaseSupportIntent, GrantStorage>(
    initialState = PurchaseSupportUiState(
        sessionUserId = sessionManager.getLoggedInUserId()
    )
) {

    /**
     * Handles of in-flight requests, kept so that dismiss, retry and a user change can cancel
     * them.
     */
    private var lookupJob: Job? = null
    private var createTicketJob: Job? = null
    /**
     * The last user id the session collector saw; isCurrentUser compares requests against it.
     */
    private var currentUserId: String? = sessionManager.getLoggedInUserId()

    init {
        viewModelScope.launch {
            // Reduces the session to one id, which is null when signed out or when the id is
            // blank. Because of distinctUntilChanged, the collector runs only when that derived id
            // changes. For example, going from a signed-in user with id "" to signed out yields
            // null both times, so nothing is emitted.
            combine(
                sessionManager.loggedInFlow,
                sessionManager.user
            ) { isLoggedIn, user ->
                if (isLoggedIn) user.id.takeIf { it.isNotBlank() } else null
            }.distinctUntilChanged()
                .collect { userId ->
                    if (userId != currentUserId) {
                        // Old-user jobs are cancelled first. If one still completes, isCurrentUser
                        // rejects it because currentUserId no longer matches its captured id.
                        cancelActiveJobs()
                        currentUserId = userId
                    }
                    // Dispatched on every distinct emission, including the first one, even when
                    // the id already equals the initial currentUserId.
                    dispatch(PurchaseSupportEvent.SessionChanged(userId))
                }
        }
    }

    private fun cancelActiveJobs() {
        lookupJob?.cancel()
        createTicketJob?.cancel()
    }

    // A request result is only applied while the same user is still signed in.
    private fun isCurrentUser(requestUserId: String?): Boolean {
        // Checks both the collector's stored id and the live session id, so a result is dropped if
        // either has moved on. For example, a request made for "a" while the session now returns
        // null gives false.
        return currentUserId == requestUserId && sessionManager.getLoggedInUserId() == requestUserId
    }

    /**
     * Opens the ticket found by an earlier lookup. This needs a current signed-in user and a
     * non-blank active ticket id, and otherwise does nothing. The dialog is dismissed before the
     * effect is emitted.
     */
    fun ensureUserLoaded() {
        val userId = sessionManager.getLoggedInUserId() ?: return
        if (!isCurrentUser(userId)) return

        val activeTicketId = state.value.activeTicket?.id?.takeIf { it.isNotBlank() } ?: return
        dispatch(PurchaseSupportEvent.DialogDismissed)
        emitEffect(GrantStorage.OpenTicket(activeTicketId))
    }

    fun dismiss() {
        // While a ticket is being created the dialog stays open. Only the lookup is cancelled
        // here, never createTicketJob.
        if (state.value.isSubmitting) return
        lookupJob?.cancel()
        dispatch(PurchaseSupportEvent.DialogDismissed)
    }

    fun lookupPurchase() {
        // Prevents a second lookup while one is loading, and any lookup while the dialog is
        // hidden.
        if (state.value.isLoading || !state.value.isDialogVisible) return

        val userId = sessionManager.getLoggedInUserId()
        // Signed-out or unauthenticated users get a visible error. A stale-user mismatch below
        // returns silently instead.
        if (userId == null || !sessionManager.isAuthenticated()) {
            dispatch(
                PurchaseSupportEvent.LoadFailed(
                    appContext.getString(R.string.error_not_signed_in)
                )
            )
            return
        }

        if (!isCurrentUser(userId)) return
        dispatch(PurchaseSupportEvent.LoadStarted)
        // The previous handle is overwritten without being cancelled here; the isLoading guard
        // above is what prevents overlapping lookups.
        lookupJob = viewModelScope.launch {
            try {
                val response = apolloClient.query(
                    GetActivePurchaseSupportTicketQuery(statuses = Optional.present(OPEN_STATUSES))
                )
                    .awaitResponse()
                // Checked after the await because the session can change during the network call.
                if (!isCurrentUser(userId)) return@launch

                val data = response.data
                val ticket = if (!response.hasErrors() && data != null) {
                    // Only the first returned ticket is used, and its first comment is treated as
                    // the latest. Missing fields become empty strings.
                    data.tickets.firstOrNull()?.let { ticket ->
                        val latestComment = ticket.comments.orEmpty().firstOrNull()
                        CommunityTicketUiModel(
                            id = ticket.id,
                            subject = ticket.subject.orEmpty(),
                            type = ticket.type.orEmpty(),
                            status = ticket.status.orEmpty(),
                            date = ticket.dateCreated?.toString().orEmpty(),
                            latestCommentBody = latestComment?.body.orEmpty(),
                            latestCommentDate = latestComment?.dateCreated?.toString().orEmpty()
                        )
                    }
                } else {
                    null
                }

                // Any GraphQL error counts as failure even if data came back. An empty ticket list
                // with no errors is a success that carries a null ticket.
                if (response.hasErrors() || data == null) {
                    logGraphqlErrors("purchase_support_lookup", response.errors?.size)
                    dispatch(
                        PurchaseSupportEvent.LoadFailed(
                            Diagnostics.genericError(appContext).message
                        )
                    )
                    return@launch
                }

                dispatch(PurchaseSupportEvent.Loaded(ticket))
            } catch (error: CancellationException) {
                // Cancellation from dismiss, retry or a user change is rethrown, so the job ends
                // without dispatching a failure.
                throw error
            } catch (error: Exception) {
                // Errors from a request made for a previous user are ignored.
                if (!isCurrentUser(userId)) return@launch
                dispatch(
                    PurchaseSupportEvent.LoadFailed(
                        exceptionError(appContext, "purchase_support_lookup", error).message
                    )
                )
            }
        }
    }

    private fun createSupportTicket() {
        // All submission checks come after the canSubmit gate from state, so a blocked submit
        // dispatches nothing.
        if (!state.value.canSubmit) return

        val userId = sessionManager.getLoggedInUserId()
        // A valid token is required because it is sent as the authorization header below.
        val token = sessionManager.getValidToken()
        if (userId == null || token == null) {
            dispatch(
                PurchaseSupportEvent.SubmissionFailed(
                    appContext.getString(R.string.error_not_signed_in)
                )
            )
            return
        }

        if (!isCurrentUser(userId)) return

        // The message is trimmed before it is checked. For example, "   " becomes empty and is
        // rejected without a request.
        val description = state.value.message.trim()
        if (description.isEmpty()) {
            dispatch(
                PurchaseSupportEvent.SubmissionFailed(
                    appContext.getString(R.string.community_error_empty_message)
                )
            )
            return
        }

        dispatch(PurchaseSupportEvent.SubmissionStarted)

        createTicketJob = viewModelScope.launch {
            try {
                // The subject comes from a string resource and the type from
                // PURCHASE_SUPPORT_TYPE; the trimmed message becomes the single initial comment.
                val request = CreateTicketRequest(
                    subject = appContext.getString(R.string.purchase_support_sheet_title),
                    type = PURCHASE_SUPPORT_TYPE,
                    comments = TicketCommentsMutation(
                        create = listOf(TicketCommentCreate(body = description))
                    )
                )
                val response = apiService.createTicket(
                    xApiKey = ApiRequestsKey.value(),
                    authorization = token,
                    request = request
                )
                // A response that arrives after the user changed is discarded, even if the ticket
                // was created.
                if (!isCurrentUser(userId)) return@launch

                val ticketId = response.body()?.data?.id
                // There are two failure paths. A non-2xx response goes to httpError. A 2xx
                // response without a usable id logs a protocol message and shows the generic
                // error.
                if (!response.isSuccessful || ticketId.isNullOrBlank()) {
                    val error = if (response.isSuccessful) {
                        Timber.d(Diagnostics.protocolMessage("purchase_support_create_protocol"))
                        Diagnostics.genericError(appContext)
                    } else {
                        httpError(appContext, "purchase_support_create", response)
                    }
                    dispatch(PurchaseSupportEvent.SubmissionFailed(error.message))
                    return@launch
                }

                // State is updated before the effect, so the effect carries the id of the newly
                // created ticket.
                dispatch(PurchaseSupportEvent.SubmissionSucceeded)
                emitEffect(GrantStorage.OpenTicket(ticketId))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                if (!isCurrentUser(userId)) return@launch
                dispatch(
                    PurchaseSupportEvent.SubmissionFailed(
                        exceptionError(appContext, "purchase_support_create", error).message
                    )
                )
            }
        }
    }

    fun dispatch(mutation: PurchaseSupportEvent) {
        // Every state transition in this class funnels through reduce via updateState.
        updateState { reduce(this, mutation) }
    }

    override fun onIntent(intent: PurchaseSupportIntent) {
        when (intent) {
            // The dialog is opened and the lookup starts immediately in the same call.
            PurchaseSupportIntent.OpenDialog -> {
                dispatch(PurchaseSupportEvent.DialogOpened)
                lookupPurchase()
            }
            PurchaseSupportIntent.Retry -> retryLookup()
            PurchaseSupportIntent.Dismiss -> dismiss()
            is PurchaseSupportIntent.MessageChanged -> {
                // Text edits are dropped while a submission is in flight, so the sent message
                // cannot change under it.
                if (!state.value.isSubmitting) {
                    dispatch(PurchaseSupportEvent.MessageChanged(intent.text))
                }
            }
            PurchaseSupportIntent.Lookup -> lookupPurchase()
            PurchaseSupportIntent.Submit -> createSupportTicket()
            PurchaseSupportIntent.OpenActiveTicket -> ensureUserLoaded()
        }
    }

    fun retryLookup() {
        if (state.value.isSubmitting) return
        // The running lookup is cancelled before the reset so that its result cannot land after
        // the new lookup starts.
        lookupJob?.cancel()
        dispatch(PurchaseSupportEvent.LookupReset)
        lookupPurchase()
    }

    private companion object {
        /**
         * Sent as the ticket type for every ticket this class creates.
         */
        const val PURCHASE_SUPPORT_TYPE = "account_payment_sync"
    }
}
