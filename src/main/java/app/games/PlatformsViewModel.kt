/*
 * Loads platform data with Apollo and exposes it as PlatformsUiState through the MVI base class.
 * Intents lead to loadPlatforms, a tab change or a reset. loadPlatforms runs the traced query via
 * ApolloCallSupport. It sends a successful response, a response with GraphQL errors and a failed
 * call through reduce into PlatformReducer, so status only moves among Success, Failure and Idle.
 * The tab index and the list scroll state are plain fields outside the UI state.
 */
package app.games

import com.apollographql.apollo.ApolloClient
import android.app.Application
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import app.launch.awaitResponse
import app.push.RecorderFactory
import app.query2.GetPlatformsQuery
import app.query2.ResourceIds
import app.session2.ApolloCallSupport
import app.session2.LoadTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.compose.foundation.lazy.LazyListState
import mvi.MviViewModel

@HiltViewModel
class PlatformsViewModel @Inject constructor(
    private val apolloClient: ApolloClient,
    private val context: Application,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val performanceTracer: RecorderFactory
) : MviViewModel<PlatformsUiState, PlatformIntent, Nothing>(PlatformsUiState()) {
    /**
     * Kept outside PlatformsUiState, so changing it emits no new state; inside this class only the
     * SelectTab intent writes it.
     */
    var selectedTab: Int = 0
        private set

    /**
     * Scroll position that refreshSelection reads to derive the tab, created once per ViewModel
     * instance.
     */
    val listState = LazyListState()

    /**
     * Reads the title string first, then hands the query, the success and error callbacks and
     * resetState as clearState to ApolloCallSupport.
     */
    fun loadPlatforms() {
        val title = context.getString(ResourceIds.text_block47)
        ApolloCallSupport.launchWithApolloErrors(
            owner = this,
            clearState = ::resetState,
            onSuccess = { response ->
                if (!response.hasErrors()) {
                    // Missing data gives empty lists, so a response with null data and no errors
                    // still becomes Success with an empty bundle.
                    val bundle = PlatformBundle(
                        platform = response.data?.platforms.orEmpty(),
                        count = response.data?.platform_games_count.orEmpty()
                    )
                    reduce { PlatformReducer.reduce(it, PlatformMutation.Loaded(bundle)) }
                } else {
                    // When response.hasErrors() is true, the response goes down the same failure path as
                    // onError, through the mapper.
                    reportError(apolloErrorHandler.toErrorResult(response.errors))
                }
            },
            onError = ::reportError,
            title = title,
            errorHandler = apolloErrorHandler,
            block = {
                LoadTracker.runTrackedLoad(
                    performanceTracer = performanceTracer,
                    key = "platforms_load",
                    loader = { apolloClient.query(GetPlatformsQuery()).awaitResponse() },
                    resultCount = { it.platforms.size }
                )
            }
        )
    }

    override fun onIntent(intent: PlatformIntent) {
        when (intent) {
            // Load and Refresh share one path, and both issue a fresh query.
            PlatformIntent.Load,
            PlatformIntent.Refresh -> loadPlatforms()

            is PlatformIntent.SelectTab -> selectedTab = intent.index
            // Dismissing an error sets status to Idle through Clear, not back to Loading.
            PlatformIntent.DismissError -> resetState()
        }
    }

    fun refreshSelection() {
        // The first visible item index becomes the tab index, stored without range checks.
        onIntent(PlatformIntent.SelectTab(listState.firstVisibleItemIndex))
    }

    /**
     * Also handed to ApolloCallSupport as clearState.
     */
    private fun resetState() {
        reduce(::clearState)
    }

    private fun clearState(state: PlatformsUiState): PlatformsUiState =
        PlatformReducer.reduce(state, PlatformMutation.Clear)

    /**
     * Shared by onError and the hasErrors branch, so both kinds of failure end as Failure status.
     */
    private fun reportError(error: ApolloErrorResult) {
        reduce { state -> applyError(error, state) }
    }

    private fun applyError(
        error: ApolloErrorResult,
        state: PlatformsUiState
    ): PlatformsUiState = PlatformReducer.reduce(state, PlatformMutation.Failed(error))
}
