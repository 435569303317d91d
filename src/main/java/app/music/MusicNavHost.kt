/*
 * Builds the music section as one Compose screen: a string-routed navigation graph with a floating
 * player bar and a remix download host layered over it. The current back stack entry's route
 * template decides the bar's title, search action, back icon and visibility, and also how back
 * presses behave. MusicRoot owns the nav controller, the playback wrapper, the overflow-expanded
 * flag and the last back-press time, and passes them to the graph, the bar and the private helpers
 * below. The visible flag pauses playback when it turns false and is also passed on as
 * remixesEnabled, isOwner, premium and isPro.
 */
package app.music

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import app.ids.StringIds
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.cassette.CassetteListViewModel
import app.cassette.CassettePlayerSampleScreen

/**
 * Collects the settings flows, works out the route-dependent bar config and stacks three layers in
 * a Box: the nav host, the download host, then the floating bar. Later Box children draw on top,
 * so the bar sits above every destination.
 */
@Composable
fun MusicRoot(
    onBack: () -> Unit,
    visible: Boolean,
    dspSettings: DspSettingsStore,
    interference: InterferenceSettings,
    roaming: MusicRoamingController,
) {
    val navController: NavHostController = rememberNavController()
    val mediaController = rememberMusicMediaController()
    val uiState = rememberMusicPlayerUiState(mediaController)
    // This is null while no media controller exists, and every call site uses ?., so playback
    // actions do nothing until then. Keying remember on mediaController builds a new
    // PlaybackController whenever the controller instance changes.
    val playback = remember(mediaController) { mediaController?.let { PlaybackController(it) } }
    // viewModel() here is scoped outside the graph, so featuredVm is shared by the home and remix
    // archive destinations and keeps its loaded remixes between them.
    val downloadVm: DownloadViewModel = viewModel()
    val featuredVm: FeaturedMusicViewModel = viewModel()
    val dspConfig by dspSettings.state.collectAsStateWithLifecycle()
    val interferenceConfig by interference.state.collectAsStateWithLifecycle()
    val roamingEnabled by roaming.enabledFlow.collectAsStateWithLifecycle()

    // rememberSaveable keeps these two values across configuration changes; both are also changed
    // by the back helpers outside composition.
    val overflowExpanded = rememberSaveable { mutableStateOf(false) }
    val lastBackPressAt = rememberSaveable { mutableStateOf(0L) }
    val context = LocalContext.current

    // Restarts whenever visible or playback changes. It only pauses on hide and never resumes when
    // the section becomes visible again.
    LaunchedEffect(visible, playback) {
        if (!visible) {
            playback?.pause()
        }
    }

    val backStackEntry by navController.currentBackStackEntryAsState()
    // destination.route is the template string, such as
    // "album/{albumId}/{albumTitle}?platformId={platformId}", not the filled-in path, so every
    // when branch below must match the templates in MusicNavHost exactly. Before the graph has an
    // entry, this falls back to "home".
    val route = backStackEntry?.destination?.route ?: "home"
    val args = backStackEntry?.arguments
    // Read during composition because openNowPlayingAlbum runs later from a click callback, where
    // stringResource cannot be called.
    val albumFallbackTitle = stringResource(StringIds.music_album_fallback_title)
    // The system back press goes through handleHomeBack, which adds overflow collapsing and the
    // home double-press rule on top of what the bar's back button does.
    BackHandler {
        handleHomeBack(route, onBack, navController, context, overflowExpanded, lastBackPressAt)
    }
    // The platform and album titles come from the entry's own arguments; search, cassette and any
    // unlisted route get a null title.
    val title = when (route) {
        "home" -> stringResource(StringIds.music_home_title)
        "sound-style" -> stringResource(StringIds.music_sound_style_title)
        "remixes/archive" -> stringResource(StringIds.music_remix_archive_title)
        "platform/{platformId}/{platformTitle}" -> args?.getString("platformTitle")
        "album/{albumId}/{albumTitle}?platformId={platformId}" -> args?.getString("albumTitle")
        else -> null
    }
    // The bar's back button uses handleBackNavigation, so on home it leaves at once without the
    // double-press hint. The bar is hidden on the search and cassette routes, which supply their
    // own close and back actions.
    val barConfig = MusicBarConfig(
        title = title,
        onBack = { handleBackNavigation(route, onBack, navController) },
        backIsClose = route == "home",
        onSearch = when (route) {
            "home" -> { { navigateToSearch(navController) } }
            "platform/{platformId}/{platformTitle}" -> { { navigateToPlatformSearch(navController, args) } }
            else -> null
        },
        titleUsesEnglishFont = route == "album/{albumId}/{albumTitle}?platformId={platformId}",
        visible = route != "search?platformId={platformId}" && route != "cassette",
    )

    // The provided height depends on uiState.hasMediaItems, so screens that read
    // ReservedHeightLocal get a new value when the queue goes from empty to non-empty.
    CompositionLocalProvider(ReservedHeightLocal provides reservedMusicBarHeight(uiState.hasMediaItems)) {
        Box(modifier = Modifier.fillMaxSize()) {
            MusicNavHost(
                navController = navController,
                featuredVm = featuredVm,
                uiState = uiState,
                playback = playback,
                visible = visible,
                dspSettings = dspSettings,
                interference = interference,
                roaming = roaming,
                onRemixDownload = { remix -> onRemixClicked(downloadVm, visible, remix) },
            )

            MusicRemixDownloadHost(viewModel = downloadVm)

            // Captured on each composition. While no album is playing, the now-playing album
            // action is passed as null.
            val albumId = uiState.albumId
            MusicFloatingBar(
                config = barConfig,
                playerState = uiState,
                controller = playback,
                expanded = overflowExpanded.value,
                onExpandPlayer = { overflowExpanded.value = true },
                onCollapsePlayer = { overflowExpanded.value = false },
                effectsStatus = MusicEffectsStatus(dspConfig.enabled, interferenceConfig.isEnabled, roamingEnabled),
                onDisableAllEffects = {
                    resetEffects(roaming, dspSettings, interference)
                },
                onOpenDsp = {
                    openSoundStyle(navController, overflowExpanded)
                },
                onOpenNowPlayingAlbum = if (albumId == null) {
                    null
                } else {
                    {
                        openNowPlayingAlbum(
                            route,
                            args,
                            albumId,
                            navController,
                            uiState,
                            albumFallbackTitle,
                            overflowExpanded,
                        )
                    }
                },
            )
        }
    }
}

/**
 * Declares every destination. Each route string and argument name here must match the literals
 * that MusicRoot and the helpers compare against or read from the arguments Bundle.
 */
@Composable
private fun MusicNavHost(
    navController: NavHostController,
    featuredVm: FeaturedMusicViewModel,
    uiState: MusicPlayerUiState,
    playback: PlaybackController?,
    visible: Boolean,
    dspSettings: DspSettingsStore,
    interference: InterferenceSettings,
    roaming: MusicRoamingController,
    onRemixDownload: (RemixTrack) -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = "home",
    ) {
        composable("home") {
            MusicHomeScreen(
                viewModel = featuredVm,
                playerState = uiState,
                remixesEnabled = visible,
                onOpenPlatform = { platform ->
                    navController.navigate(MusicRoutes.platformRoute(platform))
                },
                onOpenAlbum = { album ->
                    navController.navigate(MusicRoutes.albumRoute(album = album.toAlbum()))
                },
                onPlayFeaturedTrack = { featured ->
                    if (uiState.trackId == featured.trackId) {
                        playback?.togglePlayPause()
                    } else {
                        val album = featured.toAlbum()
                        val track = featured.toTrack()
                        playback?.playAlbum(
                            album = album,
                            tracks = listOf(track),
                            startIndex = 0,
                            sourceTrackCount = 1,
                        )
                    }
                },
                onPlayRemix = { remix ->
                    if (uiState.trackId == remix.remixKey()) {
                        playback?.togglePlayPause()
                    } else {
                        playback?.playRemix(remix)
                    }
                },
                onOpenRemixArchive = {
                    navController.navigate("remixes/archive")
                },
                onOpenCassettes = { navController.navigate("cassette") },
            )
        }
        // platformId is optional here: navigateToSearch opens search without it, and
        // navigateToPlatformSearch passes the current platform's id. That id is then carried into
        // the album route.
        composable(
            "search?platformId={platformId}",
            arguments = listOf(
                navArgument("platformId") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
            ),
        ) { entry ->
            val searchVm: MusicSearchViewModel = hiltViewModel()
            MusicSearchScreen(
                viewModel = searchVm,
                onClose = { navController.popBackStack() },
                onOpenAlbum = { album ->
                    navController.navigate(
                        MusicRoutes.albumRoute(
                            album = album,
                            platformId = entry.arguments?.getString("platformId"),
                        ),
                    )
                },
            )
        }
        composable(
            "platform/{platformId}/{platformTitle}",
            arguments = listOf(
                navArgument("platformId") { type = NavType.StringType },
                navArgument("platformTitle") { type = NavType.StringType },
            ),
        ) { entry ->
            val platformId = entry.arguments?.getString("platformId").orEmpty()
            val platformTitle = entry.arguments?.getString("platformTitle").orEmpty()
            // hiltViewModel() here is scoped to this back stack entry. The search and platform screens
            // therefore each get their own MusicSearchViewModel instance.
            val platformVm: MusicSearchViewModel = hiltViewModel()
            MusicPlatformScreen(
                viewModel = platformVm,
                platformId = platformId,
                platformTitle = platformTitle,
                onAlbumClick = { album ->
                    navController.navigate(
                        MusicRoutes.albumRoute(
                            album = album,
                            platformId = platformId,
                        ),
                    )
                },
            )
        }
        // platformId is nullable because albums opened from home or from the now-playing bar carry
        // no platform.
        composable(
            "album/{albumId}/{albumTitle}?platformId={platformId}",
            arguments = listOf(
                navArgument("albumId") { type = NavType.StringType },
                navArgument("albumTitle") { type = NavType.StringType },
                navArgument("platformId") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
            ),
        ) { entry ->
            val platformId = entry.arguments?.getString("platformId")
            val albumVm: MusicAlbumViewModel = hiltViewModel()
            MusicAlbumScreen(
                viewModel = albumVm,
                playerState = uiState,
                isOwner = visible,
                onPlayTrack = { album, tracks, startIndex ->
                    val trackCount = album.trackCount.coerceAtMost(tracks.size)
                    val previewTracks = sampleTracks(tracks, visible, trackCount)
                    if (startIndex in previewTracks.indices) {
                        playback?.playAlbum(
                            album = album,
                            tracks = previewTracks,
                            startIndex = startIndex,
                            platformId = platformId,
                            sourceTrackCount = trackCount,
                        )
                    }
                },
                onTogglePlayback = { playback?.togglePlayPause() },
            )
        }
        // Reads the same featuredVm state as home, so remixes already paged in there show here
        // without a reload. Load-more and retry are sent back as intents.
        composable("remixes/archive") {
            val state by featuredVm.state.collectAsStateWithLifecycle()
            MusicRemixArchiveScreen(
                remixes = state.remixes,
                loading = state.remixesLoading,
                loadingMore = state.remixesLoadingMore,
                canLoadMore = state.remixesCanLoadMore,
                error = state.remixesError,
                uiState = uiState,
                visible = visible,
                onLoadMore = { featuredVm.handleIntent(FeaturedIntent.LoadMoreRemixes) },
                onRetry = { featuredVm.handleIntent(FeaturedIntent.RetryRemixes) },
                onRemixClick = { remix ->
                    if (uiState.trackId == remix.remixKey()) {
                        playback?.togglePlayPause()
                    } else {
                        playback?.playRemix(remix)
                    }
                },
                onPlay = { remix, positionMs -> playback?.playRemix(remix, positionMs) },
                onDownload = onRemixDownload,
            )
        }
        // Live edits go to updateConfig, and the separate commit callbacks call saveConfig and
        // persist. Roaming has no commit step, and its switch is only meaningful when
        // hasAccelerometer is true.
        composable("sound-style") {
            val dsp by dspSettings.state.collectAsStateWithLifecycle()
            val interferenceConfig by interference.state.collectAsStateWithLifecycle()
            val roamingState by roaming.stateFlow.collectAsStateWithLifecycle()
            val roamingEnabled by roaming.enabledFlow.collectAsStateWithLifecycle()
            MusicSoundStyleContent(
                dspConfig = dsp,
                interferenceConfig = interferenceConfig,
                roamingState = roamingState,
                roamingEnabled = roamingEnabled,
                roamingAvailable = roaming.hasAccelerometer,
                onRoamingEnabled = { roaming.setEnabled(it) },
                onDspEnabled = { dspSettings.setEnabled(it) },
                onDspPreset = { dspSettings.applyPreset(it) },
                onDspPreview = { dspSettings.updateConfig(it) },
                onDspCommit = { dspSettings.saveConfig() },
                onInterferenceEnabled = { interference.setEnabled(it) },
                onInterferencePreset = { interference.applyPreset(it) },
                onInterferenceStation = { interference.setStationId(it) },
                onInterferencePreview = { interference.updateConfig(it) },
                onInterferenceCommit = { interference.persist() },
            )
        }
        composable("cassette") {
            // The DJ cassettes on the deck; premium and the subscription prompt as the rest of the music.
            var subscriptionPrompt by remember { mutableStateOf(false) }
            CassettePlayerSampleScreen(
                viewModel = hiltViewModel<CassetteListViewModel>(),
                premium = visible,
                onOpenSubscription = { subscriptionPrompt = true },
                onNavigateBack = { navController.popBackStack() },
            )
            if (subscriptionPrompt) MusicSubscriptionDialog { subscriptionPrompt = false }
        }
    }
}

/**
 * Handles the system back press. An expanded player overlay takes priority and consumes the press
 * without navigating. On home, a press 2_000 ms or less after the stored time leaves the section.
 * For example, a press at 10_000 stores the time and shows a hint; a press at 11_500 (gap 1_500)
 * calls onBack, while one at 12_500 (gap 2_500) stores the time again.
 */
private fun handleHomeBack(
    route: String,
    onBack: () -> Unit,
    navController: NavHostController,
    context: Context,
    overflowExpanded: MutableState<Boolean>,
    lastBackPressAt: MutableState<Long>,
) {
    if (overflowExpanded.value) {
        overflowExpanded.value = false
        return
    }
    when (route) {
        "home" -> {
            // A second back press within two seconds leaves the screen.
            val now = SystemClock.elapsedRealtime()
            if (now - lastBackPressAt.value <= 2_000) {
                onBack()
            } else {
                lastBackPressAt.value = now
                Toast.makeText(context, context.getString(StringIds.music_exit_hint), Toast.LENGTH_SHORT).show()
            }
        }
        else -> {
            // popBackStack returns false when nothing can be popped, and then the whole section is
            // left instead.
            if (!navController.popBackStack()) {
                onBack()
            }
        }
    }
}

/**
 * Used by the bar's back button, so neither overflow collapse nor the double-press rule applies
 * here.
 */
private fun handleBackNavigation(
    route: String,
    onBack: () -> Unit,
    navController: NavHostController,
) {
    when (route) {
        "home" -> onBack()
        else -> {
            if (!navController.popBackStack()) {
                onBack()
            }
        }
    }
}

private fun navigateToSearch(navController: NavHostController) {
    navController.navigate(MusicRoutes.searchRoute())
}

private fun navigateToPlatformSearch(navController: NavHostController, args: Bundle?) {
    // Reads platformId from the current entry's arguments; on any other route this is null, which
    // gives an unscoped search.
    navController.navigate(MusicRoutes.searchRoute(args?.getString("platformId")))
}

/**
 * Turns off the three effects whose flags make up MusicEffectsStatus, so the bar's status can show
 * all of them off.
 */
private fun resetEffects(
    roaming: MusicRoamingController,
    dspSettings: DspSettingsStore,
    interference: InterferenceSettings,
) {
    roaming.setEnabled(false)
    dspSettings.resetToBypass()
    interference.resetToDefaults()
}

private fun openSoundStyle(
    navController: NavHostController,
    overflowExpanded: MutableState<Boolean>,
) {
    // Collapses the expanded player first so the sound-style screen is visible. launchSingleTop
    // stops a second copy from stacking when sound-style is already on top.
    overflowExpanded.value = false
    navController.navigate("sound-style") { launchSingleTop = true }
}

/**
 * Opens the album of the playing track from the player bar, after collapsing the overlay.
 */
private fun openNowPlayingAlbum(
    route: String,
    args: Bundle?,
    albumId: String,
    navController: NavHostController,
    uiState: MusicPlayerUiState,
    fallbackTitle: String,
    overflowExpanded: MutableState<Boolean>,
) {
    overflowExpanded.value = false
    // Only navigate when the playing album is not already the current screen.
    if (route != "album/{albumId}/{albumTitle}?platformId={platformId}" ||
        args?.getString("albumId") != albumId
    ) {
        // A null or blank title falls back to the resource string; for example, an albumTitle of "
        // " becomes fallbackTitle. No platformId is passed, so the opened album route has a null
        // platform.
        val albumTitle = uiState.albumTitle?.takeUnless { it.isBlank() } ?: fallbackTitle
        navController.navigate(MusicRoutes.albumRoute(album = MusicAlbum(albumId, albumTitle))) {
            launchSingleTop = true
        }
    }
}

private fun onRemixClicked(
    downloadVm: DownloadViewModel,
    visible: Boolean,
    remix: RemixTrack,
) {
    // Sends the download request to the shared downloadVm, with visible passed as the isPro flag.
    // MusicRemixDownloadHost is driven by that same view model.
    downloadVm.handleIntent(SearchEvent.Request(remix, isPro = visible))
}
