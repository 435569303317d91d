/*
 * Shows one platform's games for transfer between this device and the first stored peer
 * connection, built from state the peer manager publishes. Three collectors in init feed it: a
 * change of connection key or the end of library indexing restarts a catalog refresh, and transfer
 * job updates go straight into UI state. Each refresh loads both catalog summaries in parallel and
 * turns any blocking condition into a catalog state. Otherwise it loads the game list for the
 * chosen direction. A generation counter lets only the newest refresh publish results, and
 * selected keys are trimmed to files still listed.
 */
package transfer

import android.content.Context
import app.localnetwork.state.*
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.StoredPeerConnection
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferCatalogSummary
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferGameItem
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferJobsState
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferDirection
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviUiState
import mvi.MviViewModel

@HiltViewModel
class LocalGameTransferPlatformViewModel @Inject constructor(
  @ApplicationContext context: Context,
  private val peerManager: LocalNetworkPeerManager,
  savedStateHandle: SavedStateHandle,
) : MviViewModel<LocalGameTransferPlatformViewModel.UiState, mvi.MviIntent, Nothing>(initialState = LocalGameTransferPlatformViewModel.UiState()) {

  data class UiState(
    val peer: StoredPeerConnection? = null,
    val catalog: GameListState = GameListState.Loading,
    val transferJobsState: TransferJobsState = TransferJobsState(),
    val selectedKeys: Set<String> = emptySet(),
    val searchQuery: String = "",
    val submission: SetupStep = SetupStep.Idle,
  ) : MviUiState

  private val appContext = context.applicationContext
  private val platformId: String = savedStateHandle["platformId"] ?: ""
  /**
   * Reads the "direction" argument, or falls back to the "side" argument, where "PEER" maps to
   * RECEIVE and anything else to SEND; a name that valueOf rejects throws, and runCatching turns
   * that into SEND.
   */
  private val direction: TransferDirection =
    runCatching {
      TransferDirection.valueOf(
        savedStateHandle["direction"]
          ?: if (savedStateHandle.get<String>("side") == "PEER") "RECEIVE" else "SEND",
      )
    }.getOrDefault(TransferDirection.SEND)
  private var refreshJob: Job? = null
  /**
   * Incremented by every restartRefresh; a refresh captures its value and publishes results only
   * while it still matches, so a superseded refresh that keeps running cannot overwrite newer
   * state.
   */
  private var refreshGeneration = 0L

  init {
    viewModelScope.launch {
      // Starts null, so a first emission without a connection triggers no refresh; null then key A
      // refreshes, while A again only updates the peer field.
      var previousConnectionKey: String? = null
      peerManager.state.collectLatest {
        val conn = it.connections.firstOrNull()
        // Applied on every emission so peer details stay current even when the connection key is
        // unchanged.
        reduce { it.withConnection(conn) }
        val nextKey = conn?.let { connection -> connection.connectionKey() }
        if (previousConnectionKey != nextKey) {
          previousConnectionKey = nextKey
          restartRefresh()
        }
      }
    }

    viewModelScope.launch {
      peerManager.transferJobsState.collectLatest { jobsState ->
        reduce { it.withTransferJobsState(jobsState) }
      }
    }

    viewModelScope.launch {
      // Seeded from the current value so only a true-to-false transition, meaning indexing just
      // finished, restarts the refresh; the first emission never does.
      var wasIndexing = peerManager.libraryIndexingInProgress.value
      peerManager.libraryIndexingInProgress.collectLatest { indexing ->
        if (wasIndexing && !indexing) {
          restartRefresh()
        }
        wasIndexing = indexing
      }
    }
  }

  private fun UiState.withConnection(newConnection: StoredPeerConnection?) = copy(peer = newConnection)

  private fun UiState.withTransferJobsState(newJobsState: TransferJobsState) = copy(transferJobsState = newJobsState)

  private fun restartRefresh() {
    refreshJob?.cancel()
    refreshGeneration += 1
    val generation = refreshGeneration
    refreshJob =
      viewModelScope.launch {
        // Needs no generation check: this job was just launched by the newest restartRefresh.
        reduce { it.withLoadingCatalog() }
        val connection = peerManager.state.value.connections.firstOrNull()
        if (connection == null) {
          if (generation == refreshGeneration) {
            // withIdleCatalog sets Offline, so having no connection reads the same as an
            // unreachable peer.
            reduce { it.withIdleCatalog() }
          }
          return@launch
        }

        val (localCatalog, peerCatalog) = fetchPeerCatalog(connection.instanceId)

        // A newer refresh has started; its results take precedence.
        if (generation != refreshGeneration) {
          return@launch
        }

        val blockingState = resolveCatalogState(localCatalog, peerCatalog)
        if (blockingState != null) {
          // No generation check is needed here because nothing suspends between the check above
          // and this write.
          reduce { it.withCatalog(blockingState) }
          return@launch
        }

        val games = withContext(Dispatchers.IO) { fetchGames(connection) }

        if (generation != refreshGeneration) {
          return@launch
        }

        if (games == null) {
          reduce { it.withFailureMessage() }
        } else {
          // Selection is keyed by fileUri; with selected keys {a, b} and a new list holding a and
          // c, only {a} stays selected.
          val validKeys = games.map { it.fileUri }.toSet()
          reduce { it.withGames(games, validKeys) }
        }
      }
  }

  /**
   * Both summaries load concurrently on IO; an exception on either side becomes null for that
   * side, which resolveCatalogState then maps to Offline or Failure.
   */
  suspend fun fetchPeerCatalog(
    instanceId: String,
  ): Pair<TransferCatalogSummary?, TransferCatalogSummary?> =
    withContext(Dispatchers.IO) {
      coroutineScope {
        val localCatalog =
          async {
            runCatching { peerManager.loadLocalCatalogSummary() }.getOrNull()
          }
        val peerCatalog =
          async {
            runCatching { peerManager.loadPeerCatalogSummary(instanceId) }.getOrNull()
          }
        localCatalog.await() to peerCatalog.await()
      }
    }

  private suspend fun fetchGames(connection: StoredPeerConnection): List<TransferGameItem>? =
    if (direction == TransferDirection.SEND) {
      coroutineScope {
        val localGames =
          async {
            runCatching { peerManager.loadLocalPlatformGames(platformId) }.getOrNull()
          }
        val peerGames =
          async {
            runCatching { peerManager.loadPeerPlatformGames(connection.instanceId, platformId) }.getOrNull()
          }
        val games = localGames.await()
        // Matching is by file name rather than URI; a local game is marked isSelected when the
        // peer already holds a file of the same name.
        val peerGameFileNames = peerGames.await()?.map { it.fileName }?.toSet()
        if (games == null || peerGameFileNames == null) {
          null
        } else {
          games.map { game ->
            game.copy(isSelected = peerGameFileNames.contains(game.fileName))
          }
        }
      }
    } else {
      runCatching {
        peerManager.loadPeerPlatformGames(connection.instanceId, platformId)
      }.getOrNull()
    }

  fun resolveCatalogState(
    localCatalog: TransferCatalogSummary?,
    peerCatalog: TransferCatalogSummary?,
  ): GameListState? =
    when {
      peerCatalog == null -> GameListState.Offline
      localCatalog == null -> GameListState.Failure(appContext.getString(R.string.localnetwork_games_catalog_failed))
      !localCatalog.hasLibraryPermission -> GameListState.PermissionRequired(localDevice = true)
      !peerCatalog.hasLibraryPermission -> GameListState.PermissionRequired(localDevice = false)
      localCatalog.indexingInProgress || peerCatalog.indexingInProgress -> GameListState.Indexing
      else -> null
    }

  private fun UiState.withLoadingCatalog() = copy(catalog = GameListState.Loading)

  private fun UiState.withIdleCatalog() = copy(catalog = GameListState.Offline)

  private fun UiState.withCatalog(newCatalog: GameListState) = copy(catalog = newCatalog)

  private fun UiState.withFailureMessage() =
    copy(catalog = GameListState.Failure(appContext.getString(R.string.localnetwork_games_catalog_failed)))

  private fun UiState.withGames(
    games: List<TransferGameItem>,
    validKeys: Set<String>,
  ) = copy(
    catalog = GameListState.Ready(games),
    selectedKeys = selectedKeys.intersect(validKeys),
  )

  /**
   * Exposes the direction resolved once from saved state at construction.
   */
  fun getDirection(): TransferDirection = direction
}
