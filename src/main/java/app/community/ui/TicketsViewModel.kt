/*
 * Loads community tickets page by page with an Apollo GraphQL query, and separately loads a count
 * of open tickets as a quota. Every outcome goes into the shared reduce function as a
 * RomListResult. handleIntent routes UI intents to loadTab, loadMoreTickets or reloadCurrentTab.
 * Each list load takes a new requestId from requestCounter and records it with LoadStarted before
 * querying. Failures reach the state only through updateStatusMessage, which drops them once the
 * state's statusesKey or requestId has moved on.
 */
package app.community.ui

import com.apollographql.apollo.api.present
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.launch.awaitResponse
import app.push.LoadTypeNames
import app.push.RecorderFactory
import app.query2.GetCommunityTicketsQuery
import app.query2.ResourceIds
import app.session2.LoadTracker
import app.session2.SessionManager
import errors.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvi.MviViewModel

@HiltViewModel
class TicketsViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val performanceTracer: RecorderFactory,
    private val sessionManager: SessionManager,
    @ApplicationContext private val appContext: Context
) : MviViewModel<CommunityTicketsUiState, CommunityTicketsUiIntent, CommunityTicketsUiEffect>(CommunityTicketsUiState()) {
    /**
     * Holds the latest list load so loadTab can cancel it. loadMoreTickets replaces it without
     * cancelling, and instead refuses to start while isLoading or isLoadingMore is set.
     */
    private var loadJob: kotlinx.coroutines.Job? = null
    /**
     * Incremented before every list load and never reset, so it always holds the id of the newest
     * request; after three loads it is 3.
     */
    private var requestCounter = 0L

    private fun reloadCurrentTab() {
        loadTab(state.value.selectedTab)
        loadTicketQuota()
    }

    private fun loadMoreTickets() {
        val current = state.value
        // A next page is requested only when no load is running, the last page reported more rows,
        // a statuses key exists and the user is signed in. Otherwise the intent is dropped with no
        // feedback.
        if (!current.isLoading && !current.isLoadingMore && current.canLoadMore && current.statusesKey.isNotBlank() && sessionManager.isAuthenticated()) {
            val requestId = requestCounter + 1
            requestCounter = requestId
            applyMutation(RomListResult.LoadStarted(current.selectedTab, current.statusesKey, requestId, append = true))
            // The status list is recovered from statusesKey by splitting on '|' and discarding
            // blank pieces. offset continues from where the previous page ended.
            loadCommunityTickets(
                statuses = current.statusesKey.splitNonBlank(),
                statusesKey = current.statusesKey,
                requestId = requestId,
                offset = current.offset,
                append = true
            )
        }
    }

    fun loadTab(tab: AttachmentItem) {
        // When the user is signed out, the tab is still selected and a LoadStarted is recorded
        // with a fresh requestId. updateStatusMessage then matches that id and turns it straight
        // into a LoadFailed with the login-required text, plus a message effect.
        if (!sessionManager.isAuthenticated()) {
            val ticketLoginRequired = appContext.getString(ResourceIds.ticketLoginRequired)
            val statusesKey = joinTrimmedNonBlank(tab.statuses)
            val requestId = requestCounter + 1
            requestCounter = requestId
            // Cancelling here stops an in-flight page of the previous tab from finishing after the
            // switch.
            loadJob?.cancel()
            applyMutation(RomListResult.LoadStarted(tab, statusesKey, requestId, append = false))
            updateStatusMessage(statusesKey, requestId, ticketLoginRequired)
            return
        }
        val statusesKey = joinTrimmedNonBlank(tab.statuses)
        val requestId = requestCounter + 1
        requestCounter = requestId
        loadJob?.cancel()
        applyMutation(RomListResult.LoadStarted(tab, statusesKey, requestId, append = false))
        loadCommunityTickets(tab.statuses, statusesKey, requestId, offset = 0, append = false)
    }

    fun loadTicketQuota() {
        // A quota load already running makes this a no-op. Quota loads are neither cancelled nor
        // checked against a requestId.
        if (state.value.isQuotaLoading) return
        if (!sessionManager.isAuthenticated()) {
            applyMutation(RomListResult.QuotaLoadFailed(appContext.getString(ResourceIds.ticketLoginRequired)))
            return
        }
        applyMutation(RomListResult.QuotaLoadStarted)
        viewModelScope.launch {
            try {
                // Only the count is needed, so the open statuses are queried with limit 1.
                val response = apolloClient.query(
                    GetCommunityTicketsQuery(
                        statuses = Optional.present(AttachmentItem.Open.statuses),
                        limit = 1,
                        offset = 0
                    )
                ).awaitResponse()
                val data = response.data
                if (response.hasErrors() || data == null) {
                    Logger.logErrorCount("ticket_quota", response.errors?.size)
                    applyMutation(RomListResult.QuotaLoadFailed(appContext.getString(ResourceIds.ticketQuotaLoadFailed)))
                    return@launch
                }
                // Prefers the aggregated count. Without it, this falls back to the number of
                // returned rows, which with limit 1 is at most 1.
                val openCount = data.tickets_aggregated.firstOrNull()?.count?.countId ?: data.tickets.size
                applyMutation(RomListResult.QuotaLoaded(openCount))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logException("ticket_quota", e)
                applyMutation(RomListResult.QuotaLoadFailed(appContext.getString(ResourceIds.genericError)))
            }
        }
    }

    fun loadCommunityTickets(
        statuses: List<String>,
        statusesKey: String,
        requestId: Long,
        offset: Int,
        append: Boolean
    ) {
        loadJob = viewModelScope.launch {
            try {
                // The query is timed as a tickets_load trace, labelled as initial or append and
                // given the number of tickets returned.
                val response = LoadTracker.runTrackedLoad(
                    recorderFactory = performanceTracer,
                    name = "tickets_load",
                    source = LoadTypeNames.appendOrInitial(append),
                    countOf = { it.tickets.size }
                ) {
                    apolloClient.query(
                        GetCommunityTicketsQuery(
                            statuses = Optional.present(statuses),
                            limit = PAGE_SIZE,
                            offset = offset
                        )
                    ).awaitResponse()
                }
                val data = response.data
                if (response.hasErrors() || data == null) {
                    Logger.logErrorCount("community_tickets", response.errors?.size)
                    updateStatusMessage(statusesKey, requestId, appContext.getString(ResourceIds.ticketsLoadFailed), append)
                    return@launch
                }
                // Null fields become empty strings. The first comment in the list is taken as the
                // latest one, and dates are shown in their toString form.
                val newItems = data.tickets.map { ticket ->
                    val lastComment = ticket.comments.orEmpty().firstOrNull()
                    CommunityTicketUiModel(
                        id = ticket.id,
                        subject = ticket.subject.orEmpty(),
                        type = ticket.type.orEmpty(),
                        status = ticket.status.orEmpty(),
                        date = ticket.dateCreated?.toString().orEmpty(),
                        latestCommentBody = lastComment?.body.orEmpty(),
                        latestCommentDate = lastComment?.dateCreated?.toString().orEmpty()
                    )
                }
                val count = data.tickets_aggregated.firstOrNull()?.count?.countId
                // For example, offset 20 plus a full page of 20 rows gives 40.
                val nextOffset = addClamped(offset, data.tickets.size)
                // More pages are assumed only when this page was full and, if a total is known,
                // the next offset is still below it. For example, 20 rows with nextOffset 40 and
                // total 40 gives false, while total null gives true.
                val canLoadMore = data.tickets.size == PAGE_SIZE && (count == null || nextOffset < count)
                applyMutation(
                    RomListResult.PageLoaded(
                        statusesKey = statusesKey,
                        requestId = requestId,
                        items = newItems,
                        canLoadMore = canLoadMore,
                        offset = nextOffset,
                        total = count,
                        append = append
                    )
                )
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logException("community_tickets", e)
                updateStatusMessage(statusesKey, requestId, appContext.getString(ResourceIds.genericError), append)
            }
        }
    }

    fun updateStatusMessage(
        statusesKey: String,
        requestId: Long,
        message: String,
        append: Boolean = false
    ) {
        val current = state.value
        // Only a failure from the newest request for the current statuses key may change the
        // state. Failures from older requests or other tabs are dropped without a message.
        if (current.statusesKey == statusesKey && current.requestId == requestId) {
            applyMutation(
                RomListResult.LoadFailed(
                    statusesKey = statusesKey,
                    requestId = requestId,
                    message = message,
                    append = append
                )
            )
            emitEffect(CommunityTicketsUiEffect.ShowMessage(message))
        }
    }

    fun applyMutation(mutation: RomListResult) {
        // Passes the current state and the mutation to the top-level reduce, which produces the
        // next state.
        reduce { current -> app.community.ui.reduce(current, mutation) }
    }

    private companion object {
        private const val PAGE_SIZE = 20
    }

    private fun String.splitNonBlank(): List<String> = split('|').filter { it.isNotBlank() }

    override fun handleIntent(intent: CommunityTicketsUiIntent) {
        when (intent) {
            CommunityTicketsUiIntent.Initialize -> reloadCurrentTab()
            is CommunityTicketsUiIntent.SelectTab -> loadTab(intent.tab)
            CommunityTicketsUiIntent.LoadNextPage -> loadMoreTickets()
            // Retry reloads the selected tab from offset 0 but, unlike Initialize, does not reload
            // the quota.
            CommunityTicketsUiIntent.Retry -> loadTab(state.value.selectedTab)
        }
    }
}
