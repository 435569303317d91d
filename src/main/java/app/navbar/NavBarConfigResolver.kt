/*
 * Turns the current main route, its back stack entry and a NavBarStore into the NavBarState that
 * the navigation bar renders. rememberNavBarMode picks one of three modes from the route: hidden,
 * the main tabs built by mainTabsMode, or a contextual bar. The contextual bar is either taken
 * from the store or built here for ROMS, OTP, Profile and a few fixed routes. mainTabsMode
 * collects session, download, library and storage state from the activity's view models and folds
 * it into tab selection, floating actions and a per-tab menu. All builders are composables, so any
 * emission from a collected flow rebuilds the state they return.
 */
package app.navbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import android.os.SystemClock
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.music.MusicActivity
import com.zennonex.Status
import app.download2.DownloadStatusResolver
import app.storage2.StorageIntent
import app.launch.AppUtils
import app.games.AccountAccess
import app.games.PlatformIntent
import app.query2.ResourceIds
import app.icons.IconIds
import app.music.colors

/**
 * Resolves the NavBar configuration from route state + data.
 */
@Composable
fun MainActivity.rememberNavBarMode(
    navController: NavHostController,
    currentRoute: MainRoute,
    navBackStackEntry: NavBackStackEntry?,
    controller: NavBarStore,
): NavBarState {
    // The route's own mode picks the branch, and within CONTEXTUAL the route itself picks the
    // builder.
    return when (currentRoute.mode()) {
        NavBarMode.HIDDEN -> NavBarState.HiddenState

        NavBarMode.TABS -> mainTabsMode(this, navController, currentRoute)

        NavBarMode.CONTEXTUAL -> {
            when (currentRoute) {
                MainRoute.ROMS -> {
                    // For ROMS, a state that the store holds for this route overrides the one
                    // romsMode would build, so romsMode runs only when the store returns null.
                    controller.get(currentRoute)
                        ?: romsMode(this, navController, navBackStackEntry, controller)
                }
                // OTP never consults the store; leaving it takes a double tap on back, handled in
                // otpMode.
                MainRoute.OTP -> otpMode(this, navController)
                // Profile can come back as a main tabs state rather than a contextual bar,
                // depending on login state.
                MainRoute.PROFILE -> ownProfileMode(this, navController, currentRoute, controller)
                MainRoute.REGISTER, MainRoute.REGISTER_WITH_RETURN -> {
                    // Both register routes produce the same key "auth-register" and the same
                    // title, and back simply pops the stack.
                    NavBarState.ContextualState(
                        key = "auth-register",
                        title = stringResource(ResourceIds.registerTitle),
                        onBack = { navController.popBackStack() },
                    )
                }
                MainRoute.UPCOMING -> {
                    NavBarState.ContextualState(
                        key = "upcoming-releases",
                        title = stringResource(ResourceIds.upcomingReleases),
                        onBack = { navController.popBackStack() },
                    )
                }
                else -> {
                    // Any other contextual route uses the store's state if there is one. Otherwise
                    // it gets a bare bar with no title and no progress panel, keyed by the enum
                    // name, for example "route:SETTINGS".
                    controller.get(currentRoute)
                        ?: NavBarState.ContextualState(
                            key = "route:${currentRoute.name}",
                            title = null,
                            onBack = { navController.popBackStack() },
                            progressPanel = null,
                        )
                }
            }
        }
    }
}

/**
 * Main tabs mode: tab selection, floating actions and the menu of the current tab.
 */
@Composable
private fun mainTabsMode(
    activity: MainActivity,
    navController: NavHostController,
    currentRoute: MainRoute,
    customMenu: NavBarMenu? = null,
): NavBarState.MainTabsState {
    // Each of these collects its flow only while the lifecycle is at least started, and every new
    // emission recomposes this function and rebuilds the whole MainTabsState.
    val isLoggedIn by activity.sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val downloadQueue by activity.downloadsViewModel.downloads.collectAsStateWithLifecycle()
    val pausedIds by activity.downloadsViewModel.statuses.collectAsStateWithLifecycle()
    val homeState by activity.libraryHomeViewModel.state.collectAsStateWithLifecycle()
    val storageUiState by activity.storageViewModel.uiState.collectAsStateWithLifecycle()
    val storageStats = storageUiState.storage
    // Access is queried again only when homeState changes, so a change in access without a new
    // home state goes unseen until the next emission.
    val hasStorageAccess = remember(homeState) {
        activity.libraryHomeViewModel.hasStorageAccess()
    }

    // Refresh storage data when My Games is shown with storage access
    LaunchedEffect(currentRoute.tabRoot, hasStorageAccess) {
        // Because the effect is keyed on the tab root and the access flag, the refresh fires on
        // entering My Games or when access turns true there. It does not fire on every
        // recomposition.
        if (currentRoute.tabRoot == MainRoute.MY_GAMES && hasStorageAccess) {
            activity.storageViewModel.onIntent(StorageIntent.Refresh)
        }
    }

    // --- Download reactive state ---
    val downloads = remember(downloadQueue, pausedIds) {
        // The map built here is looked up by download id below, and a download missing from it
        // falls back to its own status.
        DownloadStatusResolver.buildPausedStatusMap(downloadQueue, pausedIds)
    }

    // The three status sets share no member, so each download lands in at most one bucket, and a
    // status in none of them is not counted at all.
    val activeStatuses = remember {
        setOf(Status.PROGRESS, Status.STARTED, Status.DEFAULT)
    }
    val queuedStatuses = remember {
        setOf(Status.QUEUED)
    }
    val pausedStatuses = remember {
        setOf(Status.PAUSED, Status.CANCELLED, Status.FAILED)
    }

    val activeDownloads = remember(downloadQueue, downloads) {
        downloadQueue.filter { (downloads[it.id] ?: it.status) in activeStatuses }
    }
    val queuedDownloads = remember(downloadQueue, downloads) {
        downloadQueue.filter { (downloads[it.id] ?: it.status) in queuedStatuses }
    }
    val pausedDownloads = remember(downloadQueue, downloads) {
        downloadQueue.filter { (downloads[it.id] ?: it.status) in pausedStatuses }
    }

    val activeDownloadCount = activeDownloads.size
    val queuedDownloadCount = queuedDownloads.size
    val pausedDownloadCount = pausedDownloads.size
    // Queued downloads alone do not flag menu activity; only active or paused ones do.
    val hasDownloadActivity = activeDownloadCount > 0 || pausedDownloadCount > 0

    // The progress values are averaged and divided by 100, so two active downloads at 40 and 80
    // give 60, shown as 0.6. An empty list gives 0 instead of the NaN that average() returns for
    // no elements.
    val averageProgress = remember(activeDownloads) {
        if (activeDownloads.isEmpty()) 0f
        else activeDownloads.map { it.progress }.average().toFloat() / 100f
    }

    // Branch order sets the priority. With 2 active and 1 queued the combined text is used; with 2
    // active and 0 queued, the active text; with 0 active and 3 paused, the paused text. With only
    // queued downloads the subtitle is null, and the My Games header card is dropped.
    val downloadSubtitle = when {
        activeDownloadCount > 0 && queuedDownloadCount > 0 -> stringResource(
            ResourceIds.downloadsActiveAndQueued,
            activeDownloadCount,
            queuedDownloadCount,
        )
        activeDownloadCount > 0 -> stringResource(ResourceIds.downloadsActive, activeDownloadCount)
        pausedDownloadCount > 0 -> stringResource(ResourceIds.downloadsPaused, pausedDownloadCount)
        else -> null
    }

    val storageTitle = stringResource(ResourceIds.storage)
    val downloadsTitle = stringResource(ResourceIds.downloads)
    // Usage appears only with storage access and at least one non-zero figure, so all-zero stats,
    // as before the first refresh, show no meta line.
    val storageSubtitle = if (hasStorageAccess && (storageStats.total > 0 || storageStats.used > 0)) {
        stringResource(
            ResourceIds.storageUsage,
            AppUtils.formatFileSize(storageStats.used),
            AppUtils.formatFileSize(storageStats.total),
        )
    } else {
        null
    }

    // Floating actions for this route
    val actions = if (currentRoute.tabRoot == MainRoute.HOME || currentRoute.tabRoot == MainRoute.PLATFORMS) {
        // Only the Home and Platforms tabs get the search button; every other tab has no floating
        // actions.
        listOf(
            NavBarAction(
                id = "search",
                iconRes = IconIds.search,
                onClick = {
                    navController.navigate(MainRoute.searchRoute())
                },
            ),
        )
    } else {
        emptyList()
    }

    // Menu for My Games: downloads card and a fixed two-column grid
    val myGamesMenu = if (currentRoute.tabRoot == MainRoute.MY_GAMES) NavBarMenu(
        header = if (downloadSubtitle != null) {
            {
                // The card shows progress only while something is actively downloading, so a
                // paused-only state shows the title with null progress.
                NavBarDownloadsCard(
                    title = downloadSubtitle,
                    progress = if (activeDownloads.isNotEmpty()) averageProgress else null,
                    onClick = { navController.navigate(MainRoute.DOWNLOAD_MANAGER.tag) },
                )
            }
        } else {
            null
        },
        items = listOf(
            NavBarMenuItem(
                id = "storage",
                iconRes = IconIds.storage,
                label = storageTitle,
                meta = storageSubtitle,
                span = 2,
                onClick = { navController.navigate(MainRoute.STORAGE_OVERVIEW.tag) },
            ),
            NavBarMenuItem(
                id = "downloads",
                iconRes = IconIds.downloads,
                label = downloadsTitle,
                span = 2,
                onClick = { navController.navigate(MainRoute.DOWNLOAD_MANAGER.tag) },
            ),
            NavBarMenuItem(
                id = "settings",
                iconRes = IconIds.settings,
                label = stringResource(ResourceIds.settings),
                onClick = { navController.navigate(MainRoute.SETTINGS.tag) },
            ),
            NavBarMenuItem(
                id = "troubleshooting",
                iconRes = IconIds.troubleshooting,
                label = stringResource(ResourceIds.troubleshooting),
                onClick = { navController.navigate(MainRoute.TROUBLESHOOTING.tag) },
            ),
            NavBarMenuItem(
                id = "gamepad",
                iconRes = IconIds.gamepad,
                label = stringResource(ResourceIds.gamepad),
                onClick = { navController.navigate(MainRoute.GAMEPAD.tag) },
            ),
            // The library's systems grid (PriraVelScreen on "systems"), pairing the gamepad item in the two-column grid.
            NavBarMenuItem(
                id = "systems",
                iconRes = IconIds.systems,
                label = stringResource(ResourceIds.systems),
                onClick = { navController.navigate("systems") },
            ),
        ),
        layout = MenuLayout.FixedTwoColumn,
    ) else null

    // Menu for online Home quick actions
    val lorviNorMenu = if (currentRoute.tabRoot == MainRoute.ONLINE_HOME) NavBarMenu(
        items = listOf(
            NavBarMenuItem(
                id = "game-music",
                iconRes = IconIds.gameMusic,
                label = stringResource(ResourceIds.gameMusic),
                span = 2,
                accentColor = colors().accent,
                contentColor = colors().onAccent,
                onClick = { MusicActivity.start(activity) },
            ),
            NavBarMenuItem(
                id = "touch-skin-store",
                iconRes = IconIds.selleTraStore,
                label = stringResource(ResourceIds.selleTraStore),
                span = 2,
                onClick = { navController.navigate(MainRoute.TOUCH_SKIN_STORE.tag) },
            ),
            NavBarMenuItem(
                id = "settings",
                iconRes = IconIds.settings,
                label = stringResource(ResourceIds.settings),
                onClick = { navController.navigate(MainRoute.SETTINGS.tag) },
            ),
            NavBarMenuItem(
                id = "troubleshooting",
                iconRes = IconIds.troubleshooting,
                label = stringResource(ResourceIds.troubleshooting),
                onClick = { navController.navigate(MainRoute.TROUBLESHOOTING.tag) },
            ),
            NavBarMenuItem(
                id = "gamepad",
                iconRes = IconIds.gamepad,
                label = stringResource(ResourceIds.gamepad),
                onClick = { navController.navigate(MainRoute.GAMEPAD.tag) },
            ),
            NavBarMenuItem(
                id = "storage",
                iconRes = IconIds.storage,
                label = storageTitle,
                onClick = { navController.navigate(MainRoute.STORAGE_OVERVIEW.tag) },
            ),
        ),
        layout = MenuLayout.FixedTwoColumn,
    ) else null

    // Menus are tried in order: the caller's menu, then My Games, then online Home. At most one of
    // the last two is non-null, because they test different tab roots. selected stays null when no
    // NavTab matches the route's tab root.
    return NavBarState.MainTabsState(
        selected = NavTab.values().find { it.route == currentRoute.tabRoot },
        badges = emptyMap(),
        actions = actions,
        menu = customMenu ?: myGamesMenu ?: lorviNorMenu,
        menuShowsActivity = hasDownloadActivity,
        menuIconRes = IconIds.menu,
        onTabClick = { targetTab ->
            // Already on this tab: nothing to do, unless a signed-out user asks for Profile
            if (targetTab.route != currentRoute.tabRoot || (targetTab == NavTab.PROFILE && !isLoggedIn)) {
                // A signed-out tap on Profile goes to the sign-in route carrying the Profile tag
                // as its return target, even when Profile is already the current tab.
                val targetTag = if (targetTab == NavTab.PROFILE && !isLoggedIn) {
                    MainRoute.signInRoute(MainRoute.PROFILE.tag)
                } else {
                    targetTab.route.tag
                }
                navController.navigate(targetTag) {
                    // Popping to the graph start without saving state, together with restoreState
                    // false, makes each tab switch start that tab fresh. launchSingleTop avoids a
                    // second copy when the target is already on top.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = false
                    }
                    launchSingleTop = true
                    restoreState = false
                }
            }
        },
    )
}

/**
 * Contextual mode for ROMS: back, search action and a console switcher menu.
 */
@Composable
private fun romsMode(
    activity: MainActivity,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry?,
    navBarStore: NavBarStore,
): NavBarState.ContextualState {
    // Both values come from the entry's arguments and are null when the entry or its arguments are
    // missing; platformId also forms the state key.
    val platformId = navBackStackEntry?.arguments?.getString("platformId")
    val platformName = navBackStackEntry?.arguments?.getString("display_name_en")
    val romsUiState by activity.romsViewModel.uiState.collectAsStateWithLifecycle()
    val platformsState = romsUiState.status

    // Request the platforms once while they are still loading
    LaunchedEffect(Unit) {
        // This reads the flow's current value directly, so the load is requested once when this
        // composable enters, and only if the platforms are still loading at that moment.
        if (activity.romsViewModel.uiState.value.status is AccountAccess.Loading) {
            activity.romsViewModel.onIntent(PlatformIntent.Load)
        }
    }

    // Build other platforms list, excluding the current platform
    val platformsData = remember(platformsState, platformId) {
        (platformsState as? AccountAccess.Success)?.data?.platform?.filter { platform ->
            platform.platform_id != platformId
        }?.map { platform ->
            ConsoleInfo(
                shortName = platform.platform_id ?: "",
                fullName = platform.display_name_en ?: "",
                id = platform.id,
            )
        }
    }

    // The key embeds the platform id, so each platform gets its own key. The switcher receives
    // null until the platforms load successfully, and the current platform is left out of its
    // list. Missing ids or names become empty strings.
    return NavBarState.ContextualState(
        key = "roms/$platformId",
        title = platformName,
        onBack = { navController.popBackStack() },
        actions = listOf(
            NavBarAction(
                id = "search",
                iconRes = IconIds.search,
                onClick = {
                    navBarStore.close()
                    navController.navigate(MainRoute.searchRoute(platformId))
                },
            ),
        ),
        menu = NavBarMenu(
            header = {
                ConsoleSwitcherPanel(
                    consoles = platformsData,
                    onConsoleClick = { targetPlatform ->
                        navBarStore.close()
                        navController.navigate(
                            MainRoute.romsRoute(targetPlatform.id, targetPlatform.shortName, targetPlatform.fullName),
                        ) {
                            // popUpTo without inclusive keeps Platforms on the stack and drops
                            // everything above it, so back from the new console returns to
                            // Platforms rather than to the previous console.
                            popUpTo(MainRoute.PLATFORMS.tag)
                        }
                    },
                )
            },
        ),
    )
}

/**
 * Contextual mode for OTP: leaving needs a double tap on back.
 */
@Composable
private fun otpMode(
    activity: MainActivity,
    navController: NavHostController,
): NavBarState.ContextualState {
    val authState by activity.profileViewModel.uiState.collectAsStateWithLifecycle()
    // Zero means no first tap is pending; the value survives recomposition but is lost when
    // otpMode leaves the composition.
    var lastBackClickTimeMillis by remember { mutableLongStateOf(0L) }

    fun doubleTapBack() {
        val now = SystemClock.uptimeMillis()
        // For example, a first tap at 10,000 ms is stored. A second tap at 10,500 ms comes 500 ms
        // later, within 700, so it navigates. A second tap at 10,900 ms is too late and becomes
        // the new first tap.
        if (isWithinWindow(lastBackClickTimeMillis, now)) {
            // Resetting before navigating means any further tap has to start a new pair.
            lastBackClickTimeMillis = 0L
            // Goes to sign-in with the profile view model's pending return route and removes OTP
            // itself from the stack, so back cannot return to it.
            navController.navigate(MainRoute.signInRoute(authState.pendingReturnRoute)) {
                popUpTo(MainRoute.OTP.tag) {
                    inclusive = true
                }
                launchSingleTop = true
            }
            return
        }
        lastBackClickTimeMillis = now
    }

    // onBack is bound to the local function, which reads and writes the remembered timestamp on
    // each call.
    return NavBarState.ContextualState(
        key = "auth-otp",
        title = stringResource(ResourceIds.otpTitle),
        onBack = ::doubleTapBack,
    )
}

/**
 * Own Profile: main tabs layout with the profile menu when logged in, otherwise a contextual bar.
 */
@Composable
private fun ownProfileMode(
    activity: MainActivity,
    navController: NavHostController,
    currentRoute: MainRoute,
    navBarStore: NavBarStore,
): NavBarState {
    val isLoggedIn by activity.sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    return if (isLoggedIn) {
        // The store's profile menu, or an empty NavBarMenu when the store has none, is never null.
        // It therefore always wins over the My Games and online Home menus in mainTabsMode.
        mainTabsMode(
            activity,
            navController,
            currentRoute,
            navBarStore.getMenu(MainRoute.PROFILE) ?: NavBarMenu(),
        )
    } else {
        // When signed out, the store's state for the route wins, with the same bare fallback that
        // other contextual routes use.
        navBarStore.get(currentRoute)
            ?: NavBarState.ContextualState(
                key = "route:${currentRoute.name}",
                title = null,
                onBack = { navController.popBackStack() },
                progressPanel = null,
            )
    }
}

/**
 * True when [now] follows a non-zero [lastClickTimeMillis] by at most [windowMillis].
 */
private fun isWithinWindow(lastClickTimeMillis: Long, now: Long, windowMillis: Long = 700L): Boolean {
    val delta = now - lastClickTimeMillis
    // A zero timestamp never matches, and a negative delta fails the range check. The range is
    // inclusive, so a gap of exactly 700 ms still counts.
    return lastClickTimeMillis != 0L && delta in 0..windowMillis
}
