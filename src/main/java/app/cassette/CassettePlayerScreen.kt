/*
 * Compose screens that play cassette playlists through a Media3 MediaController bound to
 * CassettePlaybackService, plus a login backdrop that draws the same player with no playlists. The
 * playback screen keeps its own CassettePlayerUiState and changes it through PlayerStateReducer
 * from PlaybackEvents. Effects push that state to the controller as media items, play/pause and
 * volume. A 200 ms poll and a seek loop pull position, index and transport back from the
 * controller. Changing playlists runs as a timed coroutine through the EJECTING, INSERTING and
 * CLOSING swap phases, and polling pauses while state.isSwapInProgress is true. The sample screen
 * turns a CassetteListViewModel's state and effects into the playback screen's parameters and
 * sends catalog and dialog actions back to it as intents.
 */
package app.cassette

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.RetroSettingsDialog
import com.mellemex.uturn.app.mobile.feature.player.CassettePlaybackService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mvi.CollectMviEffect

/**
 * Login-Hintergrund – dieselbe Kassette wie im Abspielscreen (ohne Bedienlogik).
 */
@Composable
internal fun CassettePlayerLoginBackdrop() {
    // No MediaController is created here, so nothing plays. With an empty playlist list, the
    // player has nothing to show a cassette from.
    CassettePlayer(
        state = CassettePlayerUiState(playlists = emptyList()),
        onEvent = { },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Builds a MediaController for the playback service's session asynchronously and exposes it as
 * Compose state. Callers get null until the future completes on the main executor, and the
 * non-null controller afterwards.
 */
@Composable
internal fun rememberCassetteMediaController(): MediaController? {
    val context = LocalContext.current.applicationContext
    var controller by remember { mutableStateOf<MediaController?>(null) }

    DisposableEffect(context) {
        // These flags are shared by the future listener and onDispose. disposed records that the
        // composable left before the future finished. released makes releaseController run at most
        // once.
        var disposed = false
        var createdController: MediaController? = null
        var released = false

        val mainExecutor = ContextCompat.getMainExecutor(context)
        val sessionToken = SessionToken(
            context,
            ComponentName(context, CassettePlaybackService::class.java),
        )
        val controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()

        // Stops and releases the controller and releases the future, then stops the service so
        // playback ends together with this composable.
        fun releaseController() {
            if (released) return
            released = true
            createdController?.stop()
            createdController?.release()
            MediaController.releaseFuture(controllerFuture)
            context.stopService(Intent(context, CassettePlaybackService::class.java))
        }

        controllerFuture.addListener(
            {
                // A failed build yields null and goes down the release path instead of throwing on
                // the main thread.
                val builtController = runCatching { controllerFuture.get() }.getOrNull()
                createdController = builtController
                // A controller that arrives after disposal is never published and is released at
                // once.
                if (!disposed && builtController != null) {
                    controller = builtController
                } else {
                    releaseController()
                }
            },
            mainExecutor,
        )

        onDispose {
            disposed = true
            // Only releases when the controller already exists; if the future is still pending,
            // the listener sees disposed = true later and releases it then.
            createdController?.let { releaseController() }
        }
    }

    return controller
}

/**
 * Owns the player UI state locally, seeds it from playlists and currentCassetteId, reports the
 * shown playlist through onCassetteSelected and mirrors the state into the media controller.
 */
@Composable
fun CassettePlayerPlaybackScreen(
    playlists: List<CassettePlaylist>,
    libraryPlaylists: List<CassettePlaylist>,
    currentCassetteId: String?,
    isPremium: Boolean,
    isLoadingPlaylists: Boolean,
    isLoadingMorePlaylists: Boolean,
    canLoadMorePlaylists: Boolean,
    playlistError: String?,
    onLoadPlaylists: () -> Unit,
    onLoadMorePlaylists: () -> Unit,
    onCassetteSelected: (String) -> Unit,
    downloadDialogStep: DownloadStep,
    onCatalogAction: (CatalogDialogAction) -> Unit,
    onOpenSubscription: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current.applicationContext
    // Starts with no playlists, so dispatch ignores every event until the playlists effect has
    // filled the list.
    var state by remember { mutableStateOf(CassettePlayerUiState(playlists = emptyList())) }
    // False until the first playlists effect runs. Before that, currentCassetteId picks the start
    // cassette; afterwards the playlist on screen is kept across list updates.
    var viewModelHasLoaded by remember { mutableStateOf(false) }
    val controller = rememberCassetteMediaController()
    val soundManager = remember(context) { CassetteSoundPlayer(context) }
    val scope = rememberCoroutineScope()
    // Holds the running swap sequence so that a new swap, or disposal, can cancel it.
    var ejectJob by remember { mutableStateOf<Job?>(null) }
    var libraryExpanded by remember { mutableStateOf(false) }
    var openSubscriptionConfirmOpen by remember { mutableStateOf(false) }

    // Drops all events during a swap or with no playlists. Otherwise it reduces the event, starts
    // or stops the scan sound loop, rewinds the controller on Stop, and may start a cassette swap.
    fun dispatch(action: PlaybackEvent) {
        if (state.isSwapInProgress) return
        if (state.playlists.isEmpty()) return

        // The state before the event is kept: a short-tap target is computed from it, and it shows
        // whether SelectPlaylist changed anything.
        val beforeAction = state
        state = PlayerStateReducer.reduce(state, action)

        if (action is PlaybackEvent.ScanStarted) {
            soundManager.startLoop()
        }
        if (action is PlaybackEvent.ScanReleased) {
            soundManager.stopLoop()
        }

        if (action == PlaybackEvent.Stop) {
            controller?.seekTo(0L)
        }

        // A short-tap release swaps to moveTrack's index from the state before the tap.
        // SelectPlaylist swaps only when the reducer returned a different state, so selecting
        // something that leaves the state equal starts no swap. Every other event gives null.
        val pendingIndex = when {
            action is PlaybackEvent.ScanReleased && action.shortTap -> {
                PlayerStateReducer.moveTrack(beforeAction, action.direction).currentPlaylistIndex
            }
            action is PlaybackEvent.SelectPlaylist && state != beforeAction -> {
                action.index
            }
            else -> null
        }

        if (pendingIndex != null) {
            soundManager.playClick()
            // Cancelling first keeps at most one swap sequence running.
            ejectJob?.cancel()
            // Kassettenwechsel: Auswerfen, Titel wechseln, Einlegen, Schließen
            ejectJob = scope.launch {
                // Timeline: 420 ms wait, eject, 610 ms, switch the title, 50 ms, insert, 670 ms,
                // close, 500 ms, restart. That is 2250 ms in total.
                delay(420)
                state = state.copy(swapPhase = SwapPhase.EJECTING)
                delay(610)
                // The index changes only while the cassette is out. The controller then jumps to
                // the start of that item and prepares it.
                state = PlayerStateReducer.selectIndex(state, pendingIndex)
                controller?.seekTo(state.currentPlaylistIndex, 0L)
                controller?.prepare()
                delay(50)
                state = state.copy(swapPhase = SwapPhase.INSERTING)
                delay(670)
                state = state.copy(swapPhase = SwapPhase.CLOSING)
                delay(500)
                // Swap-Sequenz abschließen
                state = PlayerStateReducer.restart(state)
            }
        }
    }

    LaunchedEffect(playlists) {
        // Example: with playlists [a, b, c] and preferred id b, the index becomes 1. An unknown id
        // falls back to index 0 and resets the position to 0 if a playlist was showing before.
        // state.currentPlaylist here still refers to the old list.
        val preferredPlaylistId =
            if (viewModelHasLoaded) state.currentPlaylist?.id else currentCassetteId
        val resolvedIndex = playlists.indexOfFirst { it.id == preferredPlaylistId }
        state = state.copy(
            playlists = playlists,
            currentPlaylistIndex = if (resolvedIndex >= 0) resolvedIndex else 0,
            positionMs = if (resolvedIndex < 0 && state.currentPlaylist != null) 0L else state.positionMs,
        )
        viewModelHasLoaded = true
    }

    val currentPlaylistId = state.currentPlaylist?.id

    // Keyed on the id rather than the index, so only a real change of cassette is reported. A null
    // id reports nothing.
    LaunchedEffect(currentPlaylistId) {
        state.currentPlaylist?.id?.let(onCassetteSelected)
    }

    LaunchedEffect(state.currentPlaylistIndex, playlists.size, isPremium, canLoadMorePlaylists) {
        // Prefetches when the index is within the last four entries. Example: with 20 playlists,
        // lastIndex is 19, so index 16 or higher calls onLoadMorePlaylists.
        if (isPremium && canLoadMorePlaylists && state.currentPlaylistIndex >= playlists.lastIndex - 3) {
            onLoadMorePlaylists()
        }
    }

    DisposableEffect(soundManager) {
        // Returns a DisposableEffectResult directly. When soundManager changes or leaves
        // composition, this cancels a pending swap and releases the sound player.
        object : DisposableEffectResult {
            override fun dispose() {
                ejectJob?.cancel()
                soundManager.release()
            }
        }
    }

    LaunchedEffect(controller, playlists, viewModelHasLoaded) {
        val mediaController = controller ?: return@LaunchedEffect
        if (playlists.isEmpty()) return@LaunchedEffect

        // Compares the controller's media ids with the playlist ids. If they differ, all items are
        // replaced starting at the current index and position. If they match, it only seeks when
        // the controller sits on another item.
        val currentIds = List(mediaController.mediaItemCount) { index -> mediaController.getMediaItemAt(index).mediaId }
        val targetIds = playlists.map { it.id }
        // The clamp keeps a stale index valid after the list has shrunk.
        val targetIndex = state.currentPlaylistIndex.coerceAtMost(playlists.lastIndex)
        if (currentIds != targetIds) {
            mediaController.setMediaItems(
                playlists.map { playlist -> playlist.buildMediaItem(context) },
                targetIndex,
                state.positionMs,
            )
            mediaController.prepare()
        } else if (mediaController.currentMediaItemIndex != targetIndex) {
            mediaController.seekTo(targetIndex, state.positionMs)
        }
    }

    LaunchedEffect(controller, state.playbackStatus, state.swapPhase) {
        val mediaController = controller ?: return@LaunchedEffect
        // Plays only for PLAYING outside a swap; any other status, or any swap phase, pauses.
        // Because swapPhase is a key, playback resumes once the swap ends.
        if (state.playbackStatus == PlaybackStatus.PLAYING && !state.isSwapInProgress) {
            mediaController.play()
        } else {
            mediaController.pause()
        }
    }

    LaunchedEffect(controller, state.volume) {
        val mediaController = controller ?: return@LaunchedEffect
        // Maps the state volume onto the controller's float volume; for example, 7 becomes 0.7f.
        mediaController.volume = state.volume / 10.0f
    }

    // Position, Titel und Status regelmäßig vom Controller übernehmen
    LaunchedEffect(controller) {
        val mediaController = controller ?: return@LaunchedEffect
        while (isActive) {
            delay(200)
            // Swaps and fast-forward or rewind write the state themselves, so a poll here would
            // overwrite their index or position.
            if (state.isSwapInProgress ||
                state.playbackStatus in setOf(PlaybackStatus.FAST_FORWARD, PlaybackStatus.REWIND)
            ) {
                continue
            }
            val liveIndex = mediaController.currentMediaItemIndex
            // An index outside the current playlist list, for example while the items are being
            // resynced, is ignored.
            if (liveIndex in state.playlists.indices) {
                val playbackState = mediaController.playbackState
                // IDLE counts as buffering too. While buffering, the current playbackStatus is
                // kept as transport so that a requested play does not turn into STOPPED during
                // loading. A controller that is not playing and not buffering gives STOPPED.
                val isBuffering = playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_IDLE
                state = state.copy(
                    currentPlaylistIndex = liveIndex,
                    positionMs = mediaController.currentPosition.coerceAtLeast(0L),
                    transport = when {
                        mediaController.isPlaying -> PlaybackStatus.PLAYING
                        isBuffering -> state.playbackStatus
                        else -> PlaybackStatus.STOPPED
                    },
                    isBuffering = isBuffering,
                )
            }
        }
    }

    // Vor-/Rückspulen in Sprüngen von 10 Sekunden
    LaunchedEffect(controller, state.playbackStatus, state.swapPhase) {
        val mediaController = controller ?: return@LaunchedEffect
        // The condition is read again on each pass, and the effect restarts when the status or
        // swap phase changes, so the loop ends as soon as scanning stops.
        while (isActive && !state.isSwapInProgress &&
            state.playbackStatus in setOf(PlaybackStatus.FAST_FORWARD, PlaybackStatus.REWIND)
        ) {
            delay(1000)
            val delta = if (state.playbackStatus == PlaybackStatus.FAST_FORWARD) 10_000L else -10_000L
            // A duration of zero or less counts as unknown and leaves only the lower bound.
            // Example: rewinding from 5 s targets -5 s and is clamped to 0.
            val durationMs = mediaController.duration.takeIf { it > 0 }
            val newPosition = (mediaController.currentPosition + delta).coerceIn(
                minimumValue = 0L,
                maximumValue = durationMs ?: Long.MAX_VALUE,
            )
            mediaController.seekTo(newPosition)
            // The reducer records the new position because the poll is paused while scanning.
            state = PlayerStateReducer.reduce(
                state,
                PlaybackEvent.PlaybackPositionChanged(newPosition),
            )
        }
    }

    val library = libraryPlaylists
    val activeIndex = state.currentPlaylistIndex

    Box(
        Modifier.fillMaxSize(),
    ) {
        // Player controls go through dispatch. Inserting a cassette asks the catalog about the
        // current playlist, together with the premium flag.
        CassettePlayer(
            state = state,
            onEvent = ::dispatch,
            modifier = Modifier.fillMaxSize(),
            onOpenLibrary = { libraryExpanded = true },
            onInsertCassette = {
                state.currentPlaylist?.let { playlist ->
                    onCatalogAction(CatalogDialogAction.Request(playlist, isPremium))
                }
            },
            onBack = onBack,
            isLoading = isLoadingPlaylists,
            hint = playlistError,
            onRetry = onLoadPlaylists,
        )

        // Buttons in the download dialog become CatalogDialogActions for the caller.
        CassetteDownloadDialogs(
            step = downloadDialogStep,
            onOpenSubscription = { onCatalogAction(CatalogDialogAction.OpenSubscription) },
            onConfirm = { onCatalogAction(CatalogDialogAction.Confirm) },
            onCancel = { onCatalogAction(CatalogDialogAction.Cancel) },
        )

        // The sheet lists libraryPlaylists, while selections dispatch SelectPlaylist with the
        // chosen index. Picking an entry closes the sheet first and then starts the swap.
        CassetteTapeLibrarySheet(
            expanded = libraryExpanded,
            playlists = library,
            currentIndex = activeIndex,
            isPremium = isPremium,
            canLoadMore = canLoadMorePlaylists,
            isLoadingMore = isLoadingMorePlaylists,
            onLoadMore = onLoadMorePlaylists,
            onDismiss = { libraryExpanded = false },
            onSelect = { index ->
                libraryExpanded = false
                dispatch(PlaybackEvent.SelectPlaylist(index))
            },
            onOpenSubscription = { openSubscriptionConfirmOpen = true },
        )

        // Confirmation step before leaving for the subscription. Yes closes both the dialog and
        // the sheet before calling onOpenSubscription, and Not now only closes the dialog.
        if (openSubscriptionConfirmOpen) {
            RetroSettingsDialog(
                title = { Text(text = stringResource(ResourceIds.cassette_dialog_title)) },
                onDismissRequest = { openSubscriptionConfirmOpen = false },
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    Text(
                        text = stringResource(ResourceIds.cassette_open_subscription_confirm),
                        color = AppColors.lightBlue,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        RetroDialogConfirm(
                            text = stringResource(ResourceIds.cassette_yes),
                            onClick = {
                                openSubscriptionConfirmOpen = false
                                libraryExpanded = false
                                onOpenSubscription()
                            },
                        )
                        RetroDialogOutlineButton(
                            text = stringResource(ResourceIds.cassette_not_now),
                            onClick = { openSubscriptionConfirmOpen = false },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Binds CassetteListViewModel to the playback screen. Catalog Loading, Ready and Error become the
 * loading flag, the paging flags and the error hint.
 */
@Composable
fun CassettePlayerSampleScreen(
    viewModel: CassetteListViewModel,
    premium: Boolean,
    onOpenSubscription: () -> Unit,
    onNavigateBack: () -> Unit = {},
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val readyCatalog = state.catalog as? CatalogState.Ready
    val allPlaylists = readyCatalog?.playlists.orEmpty()
    // The player gets the list limited by the premium status and recomputes it only when the list
    // or the premium flag changes. The library sheet receives the full list.
    val playlists = remember(allPlaylists, premium) {
        limitPlaylists(allPlaylists, isPremium = premium)
    }

    // Asks the user for an audio/mpeg destination file. The resulting uri string, or null if
    // cancelled, goes back to the view model as DestinationSelected.
    val pickAudio = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("audio/mpeg"),
    ) { uri: Uri? ->
        viewModel.dispatch(
            CassetteListIntent.Dialog(
                CatalogDialogAction.DestinationSelected(uri?.toString()),
            ),
        )
    }

    // SaveDocument opens the file picker with the suggested file name, and OpenSubscription leaves
    // through the caller's callback.
    CollectMviEffect(viewModel.effects) { effect ->
        when (effect) {
            is CassetteEffect.SaveDocument -> pickAudio.launch(effect.fileName)
            CassetteEffect.OpenSubscription -> onOpenSubscription()
        }
    }

    CassettePlayerPlaybackScreen(
        playlists = playlists,
        libraryPlaylists = allPlaylists,
        currentCassetteId = state.initialCassetteId,
        isPremium = premium,
        isLoadingPlaylists = state.catalog == CatalogState.Loading,
        isLoadingMorePlaylists = readyCatalog?.isLoadingMore == true,
        canLoadMorePlaylists = readyCatalog?.canLoadMore == true,
        playlistError = (state.catalog as? CatalogState.Error)?.message,
        onLoadPlaylists = { viewModel.dispatch(CassetteListIntent.ScreenState) },
        onLoadMorePlaylists = { viewModel.dispatch(CassetteListIntent.LoadMore) },
        onCassetteSelected = { viewModel.dispatch(CassetteListIntent.Refresh(it)) },
        downloadDialogStep = state.download.step,
        onCatalogAction = { viewModel.dispatch(CassetteListIntent.Dialog(it)) },
        onOpenSubscription = onOpenSubscription,
        onBack = onNavigateBack,
    )
}
