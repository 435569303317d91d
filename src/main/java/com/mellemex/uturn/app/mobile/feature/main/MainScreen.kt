package com.mellemex.uturn.app.mobile.feature.main

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import app.auth.AuthViewModel
import app.download2.DownloadManagerScreen
import app.download2.DownloadManagerViewModel
import app.home.HomeViewModel as LibraryHomeViewModel
import app.community.ui.CommunityProfileScreen
import app.community.ui.CommunityProfileViewModel
import app.community.ui.CommunityProfileCommentsScreen
import app.community.ui.CommunityRomListDetailScreen
import app.community.ui.CommunityPeopleScreen
import app.community.ui.CommunityLikedRomsScreen
import app.community.ui.LikedRomsViewModel
import app.community.ui.CommunityRomListsScreen
import app.community.ui.PeopleTab
import app.community.ui.PeopleViewModel
import app.community.ui.RomListViewModel
import app.community.ui.ProfileCommentsViewModel
import app.comments.RomCommentsScreen
import app.community.ui.CommunityTicketsScreen
import app.community.ui.SupportScreen
import app.community.ui.SupportViewModel
import app.community.ui.TicketDetailScreen
import app.community.ui.TicketsViewModel
import app.community.ui.TicketDetailViewModel
import app.community.ui.CommunityRomListDetailViewModel
import app.multiplayer.premium.UturnTheme
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import app.navbar.rememberNavBarMode
import app.auth.OtpScreen
import app.auth.RegisterScreen
import app.directory.ui.DirectoryViewModel
import app.events.ControllerBindingViewModel
import app.events.ControllerViewModel
import app.games.PlatformsViewModel
import app.games.files.GameFilesViewModel
import app.releases.ReleasesViewModel
import app.releases.UpcomingReleasesScreen
import app.search.SearchViewModel
import app.search.UnifiedSearchScreen
import app.common.AppNavigator
import app.settings4.CacheSettingsViewModel
import app.subscription.PurchaseSupportViewModel
import app.subscription.SubscriptionViewModel
import app.troubleshooting.RomSyncViewModel
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.mellemex.uturn.app.mobile.feature.roms.RomsDetailScreen
import com.mellemex.uturn.app.mobile.feature.touchskins.TouchSkinDetailScreen
import com.mellemex.uturn.app.mobile.feature.touchskins.TouchSkinsStoreScreen
import com.mellemex.uturn.app.mobile.feature.touchskins.TouchSkinsViewModel
import app.troubleshooting.decodeRom
import pico.CoreUpdateViewModel
import priravel.PriraVelViewModel
import app.directory.ui.SettingsScreen
import app.events.ControllerMappingScreen
import app.events.InputDevicesSettingsScreen
import app.gamepad.GamePadScreen
import app.games.PlatformScreen
import app.home2.LorviNorScreen
import app.mygames.MyGamesScreen
import app.settings4.AdvancedSettingsScreen
import app.storage2.LocalGameManagerScreen
import app.storage2.StorageOverviewScreen
import app.story.ui.StoryScreen
import app.subscription.PurchaseHistoryScreen
import app.subscription.SubscribeScreen
import app.subscription.SubscriptionScreen
import app.troubleshooting.TroubleshootingScreen
import app.webview.MyWebView
import app.routes.CoresSelectionScreen
import app.routes.CoresSelectionViewModel
import app.settings.bios.BiosScreen
import app.settings.bios.BiosSettingsViewModel
import app.zendetix.RetiredLocalNetworkRoute
import app.zendetix.composableRoute
import app.zendetix.isRetiredRoute
import app.troubleshooting.RomsScreen
import pico.PicoScreen
import feature.j2me.GameCatalogViewModel
import feature.j2me.J2meScreen
import priravel.PriraVelScreen
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoInstalledAction
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoHost
import app.garvaria.GarvaRiaRoute
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import settings.touch.TouchControlsSettingsScreen

/**
 * The main screen: the NavHost of every main route and below it the project's nav bar (tabs, menus, contextual bars);
 * the first route is opened by StartupTracker once connectivity is known, so the
 * graph starts on [MainRoute.Default].
 */
@Composable
fun MainScreen(activity: MainActivity, navController: NavHostController, isOnline: Boolean) {
    val entry by navController.currentBackStackEntryAsState()
    val currentRoute = MainRoute.fromPattern(entry?.destination?.route) ?: MainRoute.Default
    // A Column, not a Scaffold: the NavHost is composed with the activity's content, so its graph is set
    // before the startup route and deep-link effects run (a Scaffold composes its content later, at layout).
    val padding = PaddingValues()
    // The screens hand their top bar and menu to the nav bar store.
    val navBarStore = remember { NavBarStore() }
    // The app theme, as the other activities take it; the text and icons left to Material take its light content colour.
    UturnTheme.applyAppTheme { CompositionLocalProvider(navBarControllerLocal provides navBarStore, LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
        Column(Modifier.fillMaxSize()) {
            // Over the screens, above the nav bar: a running game share's view (its action opens the share screen) and an offer that comes in.
            Box(Modifier.weight(1f).fillMaxWidth()) { NavHost(
                navController = navController,
                startDestination = MainRoute.Default.route,
                modifier = Modifier.fillMaxSize(),
            ) {
                composableRoute(MainRoute.ONLINE_HOME) {
                    LorviNorScreen(
                        activity.homeViewModel,
                        activity.imageLoader,
                        navController,
                        padding,
                        activity.sessionManager,
                        activity.storyManager,
                        activity.baseGen,
                    )
                }
                composableRoute(MainRoute.HOME) {
                    val libraryHome = hiltViewModel<LibraryHomeViewModel>(activity)
                    app.home.HomeScreen(
                        modifier = Modifier.padding(padding),
                        homeViewModel = libraryHome,
                        imageLoader = activity.imageLoader,
                        onGameClick = { game -> activity.lifecycleScope.launch { activity.gameInteractor.launchGame(game) } },
                        onGameLongClick = libraryHome::onTrendingGameClick,
                        romUrlResolver = activity.baseGen,
                        database = activity.retrogradeDb,
                    )
                }
                composableRoute(MainRoute.MY_GAMES) {
                    MyGamesRoute(activity, navController, padding)
                }
                composableRoute(MainRoute.PLATFORMS) {
                    PlatformScreen(
                        padding,
                        hiltViewModel<PlatformsViewModel>(),
                        hiltViewModel<ReleasesViewModel>(),
                        activity.imageLoader,
                        navController,
                        activity.sessionManager,
                        activity.baseGen,
                    )
                }
                composableRoute(MainRoute.ROMS) { backStackEntry ->
                    // The first commit's RomsScreen: the platform's ROM list (RomsListContent), or that no games were found offline.
                    RomsScreen(
                        navController = navController,
                        imageLoader = activity.imageLoader,
                        viewModel = hiltViewModel<RomViewModel>(),
                        title = backStackEntry.arguments?.getString("display_name_en"),
                        subtitle = backStackEntry.arguments?.getString("display_name_fa"),
                        platformId = backStackEntry.arguments?.getString("platformId"),
                        apolloErrorHandler = activity.apolloErrorHandler,
                        sessionManager = activity.sessionManager,
                        baseGen = activity.baseGen,
                        downloadManagerViewModel = hiltViewModel(),
                        storageOverViewManager = activity.storageOverViewManager,
                    )
                }
                listOf(MainRoute.ROM_DETAIL, MainRoute.ROM_DETAIL_BY_ID).forEach { romDetail ->
                    composableRoute(romDetail) { backStackEntry ->
                        val arguments = backStackEntry.arguments
                        RomsDetailScreen(
                            romId = arguments?.getString("romId") ?: arguments?.getString("encodedRom")?.decodeRom()?.id.orEmpty(),
                            viewModel = hiltViewModel<RomViewModel>(),
                            navController = navController,
                            imageLoader = activity.imageLoader,
                            baseGen = activity.baseGen,
                            downloadManagerViewModel = hiltViewModel(),
                            onGameClick = { game -> activity.lifecycleScope.launch { activity.gameInteractor.launchGame(game) } },
                            sendAction = { systemId, romKey -> SybeNoInstalledAction(systemId, romKey, Modifier.padding(horizontal = 8.dp)) },
                            lanAction = { platform, romKey, title, players, onGame, modifier -> GarvaRiaRoute(platform, romKey, title, players, onGame, modifier) },
                        )
                    }
                }
                composableRoute(MainRoute.STORY) {
                    StoryScreen(navController, activity.storyManager, activity.baseGen, activity.imageLoader, it.arguments?.getString("storyId"))
                }
                composableRoute(MainRoute.STORAGE_OVERVIEW) {
                    Box(Modifier.padding(padding)) {
                        StorageOverviewScreen(navController, activity.storageViewModel, hiltViewModel<LibraryHomeViewModel>(activity))
                    }
                }
                composableRoute(MainRoute.SETTINGS) {
                    SettingsScreen(
                        Modifier.padding(padding),
                        hiltViewModel<DirectoryViewModel>(),
                        navController,
                        activity.pendingRequestTime.collectAsState().value,
                        DsLaunchSettingsFunction(activity),
                    )
                }
                composableRoute(MainRoute.ADVANCED_SETTINGS) {
                    AdvancedSettingsScreen(Modifier.padding(padding), hiltViewModel<CacheSettingsViewModel>(), navController)
                }
                composableRoute(MainRoute.INPUT) {
                    InputDevicesSettingsScreen(Modifier.padding(padding), hiltViewModel<ControllerViewModel>(), navController)
                }
                composableRoute(MainRoute.SETTINGS_INPUT_DEVICE_MAPPING) {
                    ControllerMappingScreen(Modifier.padding(padding), hiltViewModel<ControllerBindingViewModel>(), navController)
                }
                composableRoute(MainRoute.GAMEPAD) {
                    GamePadScreen(Modifier.padding(padding))
                }
                composableRoute(MainRoute.TROUBLESHOOTING) {
                    TroubleshootingScreen(
                        viewModel = hiltViewModel<RomSyncViewModel>(),
                        onClose = { navController.popBackStack() },
                        onOpenStateRepair = { navController.navigate(MainRoute.ADVANCED_SECONDARY.tag) },
                        onOpenSupportTicket = { navController.navigate(MainRoute.PROFILE.tag) },
                        onOpenLogin = { navController.navigate(MainRoute.signInRoute(MainRoute.TROUBLESHOOTING.tag)) },
                        onRequestStorageAccess = { navController.navigate(MainRoute.STORAGE_OVERVIEW.tag) },
                        onOpenBatterySaverSettings = { navController.navigate(MainRoute.SETTINGS.tag) },
                    )
                }
                composableRoute(MainRoute.ADVANCED_SECONDARY) {
                    settings.staterepair.StateRepairSettingsScreen(Modifier.padding(padding), navController, hiltViewModel())
                }
                listOf(MainRoute.LOGIN, MainRoute.REGISTER, MainRoute.REGISTER_WITH_RETURN, MainRoute.COMPLETE_PROFILE).forEach { signIn ->
                    composableRoute(signIn) { backStackEntry ->
                        RegisterScreen(
                            navController,
                            hiltViewModel<AuthViewModel>(),
                            activity.sessionManager,
                            backStackEntry.arguments?.getString("returnRoute").orEmpty(),
                        )
                    }
                }
                composableRoute(MainRoute.OTP) { backStackEntry ->
                    OtpScreen(
                        navController,
                        hiltViewModel<AuthViewModel>(),
                        backStackEntry.arguments?.getString("phone").orEmpty(),
                        backStackEntry.arguments?.getString("uid").orEmpty(),
                    )
                }
                composableRoute(MainRoute.PROFILE) {
                    CommunityProfileRoute(activity, navController, padding, userId = null)
                }
                composableRoute(MainRoute.SUBSCRIBE) {
                    SubscribeScreen(Modifier.padding(padding), navController, activity.sessionManager)
                }
                composableRoute(MainRoute.SUBSCRIPTION) {
                    SubscriptionScreen(
                        Modifier.padding(padding),
                        hiltViewModel<SubscriptionViewModel>(),
                        navController,
                        activity.sessionManager,
                        activity.activityResultRegistry,
                        activity,
                    )
                }
                composableRoute(MainRoute.PURCHASE_HISTORY) {
                    PurchaseHistoryScreen(
                        hiltViewModel<SubscriptionViewModel>(),
                        hiltViewModel<PurchaseSupportViewModel>(),
                        activity.sessionManager,
                        navController,
                        Modifier.padding(padding),
                        activity,
                    )
                }
                composableRoute(MainRoute.PICO) {
                    PicoScreen(
                        viewModel = hiltViewModel<CoreUpdateViewModel>(),
                        imageLoader = activity.imageLoader,
                        onBack = { navController.popBackStack() },
                        onPlay = { id ->
                            activity.lifecycleScope.launch {
                                activity.retrogradeDb.getTertiaryDao().getById(id.toInt())?.let { activity.gameInteractor.launchGame(it) }
                            }
                        },
                    )
                }
                MainRoute.entries.filter { it.isRetiredRoute() }.forEach { retired ->
                    composableRoute(retired) { backStackEntry -> RetiredLocalNetworkRoute(navController, backStackEntry) }
                }
                composable("systems") {
                    PriraVelScreen(Modifier.padding(padding), navController, hiltViewModel<PriraVelViewModel>())
                }
                // A system card of the grid opens "systems/<system name>": that (meta) system's games, under the key their view model reads.
                composable("systems/{metaSystemId}") {
                    LocalGameManagerScreen(navController, hiltViewModel<GameFilesViewModel>(), activity.baseGen, activity.imageLoader)
                }
                // A platform row's detail button (PlatformListsItemKt) opens the platform's page.
                composable("platforms/detail/{platformId}") { entry ->
                    app.games.PlatformDetailPage(hiltViewModel(), entry.arguments?.getString("platformId"), Modifier.padding(padding))
                }
                composable("local_game_manager/{metaSystemId}") {
                    LocalGameManagerScreen(navController, hiltViewModel<GameFilesViewModel>(), activity.baseGen, activity.imageLoader)
                }
                composable("myWebView/{url}") { backStackEntry ->
                    MyWebView(Uri.decode(backStackEntry.arguments?.getString("url").orEmpty())) {
                        navController.popBackStack()
                    }
                }
                composableRoute(MainRoute.BIOS) {
                    BiosScreen(Modifier.padding(padding), hiltViewModel<BiosSettingsViewModel>())
                }
                composableRoute(MainRoute.CORES_SELECTION) {
                    CoresSelectionScreen(Modifier.padding(padding), hiltViewModel<CoresSelectionViewModel>())
                }
                // The premium pitch the early-access and LAN upgrade prompts open; its button leads to the plans.
                composableRoute(MainRoute.SUBSCRIPTION_INFO) {
                    SubscribeScreen(Modifier.padding(padding), navController, activity.sessionManager)
                }
                composableRoute(MainRoute.UNIFIED_SEARCH) {
                    UnifiedSearchScreen(hiltViewModel<SearchViewModel>(), { AppNavigator.openRom(navController, it) }, Modifier.padding(padding))
                }
                composableRoute(MainRoute.UPCOMING) {
                    UpcomingReleasesScreen(hiltViewModel<ReleasesViewModel>(), activity.imageLoader, { AppNavigator.openRom(navController, it) }, Modifier.padding(padding))
                }
                composableRoute(MainRoute.COMMUNITY_PROFILE) { backStackEntry ->
                    CommunityProfileRoute(activity, navController, padding, backStackEntry.arguments?.getString("userId"))
                }
                composableRoute(MainRoute.PROFILE_COMMENTS) { backStackEntry ->
                    CommunityProfileCommentsScreen(
                        userId = backStackEntry.arguments?.getString("userId").orEmpty(),
                        isOwnProfile = backStackEntry.arguments?.getString("own").toBoolean(),
                        viewModel = hiltViewModel<ProfileCommentsViewModel>(),
                        sessionManager = activity.sessionManager,
                        onBack = { navController.popBackStack() },
                        onLoginClick = { navController.navigate(MainRoute.signInRoute(it.screenKey)) },
                        onCommentClick = { romId, _ -> navController.navigate(MainRoute.romDetail(romId)) },
                        modifier = Modifier.padding(padding),
                    )
                }
                composableRoute(MainRoute.PROFILE_PEOPLE) { backStackEntry ->
                    val tab = backStackEntry.arguments?.getString("tab")
                    CommunityPeopleScreen(
                        userId = backStackEntry.arguments?.getString("userId").orEmpty(),
                        initialTab = PeopleTab.entries.firstOrNull { it.name.equals(tab, ignoreCase = true) } ?: PeopleTab.Followers,
                        viewModel = hiltViewModel<PeopleViewModel>(),
                        onBack = { navController.popBackStack() },
                        onUserClick = { navController.navigate("profile/$it") },
                        modifier = Modifier.padding(padding),
                    )
                }
                composableRoute(MainRoute.PROFILE_ROM_LISTS) { backStackEntry ->
                    CommunityRomListsScreen(
                        userId = backStackEntry.arguments?.getString("userId").orEmpty(),
                        viewModel = hiltViewModel<RomListViewModel>(),
                        onBack = { navController.popBackStack() },
                        onListClick = { navController.navigate("profile/rom-list/$it") },
                        modifier = Modifier.padding(padding),
                    )
                }
                composableRoute(MainRoute.PROFILE_LIKED_ROMS) {
                    CommunityLikedRomsScreen(hiltViewModel<LikedRomsViewModel>(), { navController.popBackStack() }, { navController.navigate(MainRoute.romDetail(it)) }, Modifier.padding(padding))
                }
                composableRoute(MainRoute.TICKET_DETAIL) {
                    TicketDetailScreen(hiltViewModel<TicketDetailViewModel>(), Modifier.padding(padding))
                }
                composableRoute(MainRoute.ROM_LIST_DETAIL) { backStackEntry ->
                    CommunityRomListDetailScreen(
                        listId = backStackEntry.arguments?.getString("listId").orEmpty(),
                        viewModel = hiltViewModel<CommunityRomListDetailViewModel>(),
                        sessionManager = activity.sessionManager,
                        onBack = { navController.popBackStack() },
                        onRomClick = { navController.navigate(MainRoute.romDetail(it)) },
                        onLoginClick = { navController.navigate(MainRoute.signInRoute(it.returnTo)) },
                        modifier = Modifier.padding(padding),
                    )
                }
                composableRoute(MainRoute.TOUCH_SKIN_STORE) {
                    TouchSkinsStoreScreen(hiltViewModel<TouchSkinsViewModel>(), navController, Modifier.padding(padding))
                }
                composableRoute(MainRoute.TOUCH_SKIN_DETAIL) { backStackEntry ->
                    TouchSkinDetailScreen(hiltViewModel<TouchSkinsViewModel>(), backStackEntry.arguments?.getString("skinId").orEmpty(), navController, Modifier.padding(padding))
                }
                composableRoute(MainRoute.DOWNLOAD_MANAGER) {
                    DownloadManagerScreen(hiltViewModel<DownloadManagerViewModel>(), navController, activity.baseGen, Modifier.padding(padding))
                }
                composableRoute(MainRoute.INPUT_SECONDARY) {
                    TouchControlsSettingsScreen(Modifier.padding(padding), activity.touchControllerSettingsManager, navController)
                }
                composableRoute(MainRoute.ROM_COMMENTS) { backStackEntry ->
                    val romId = backStackEntry.arguments?.getString("romId").orEmpty()
                    RomCommentsScreen(romId, hiltViewModel<RomViewModel>(), activity.baseGen,
                        onLoginClick = { navController.navigate(MainRoute.signInRoute(MainRoute.forRom(romId))) },
                        onUserClick = { navController.navigate("profile/$it") }, modifier = Modifier.padding(padding),
                        onRomClick = { navController.navigate(MainRoute.forRom(it)) })
                }
                composableRoute(MainRoute.TICKETS) {
                    CommunityTicketsScreen(hiltViewModel<TicketsViewModel>(), { navController.navigate("profile/tickets/$it") }, { navController.navigate(MainRoute.SUPPORT.tag) }, Modifier.padding(padding))
                }
                composableRoute(MainRoute.SUPPORT) {
                    SupportScreen(hiltViewModel<SupportViewModel>(), { navController.navigate("profile/tickets/$it") { popUpTo(MainRoute.SUPPORT.route) { inclusive = true } } }, Modifier.padding(padding))
                }
                composableRoute(MainRoute.J2ME) {
                    J2meScreen(hiltViewModel<GameCatalogViewModel>(), activity.imageLoader, onBack = { navController.popBackStack() })
                }
            }
            SybeNoHost(padding.calculateBottomPadding()) }
            MainNavBar(activity.rememberNavBarMode(navController, currentRoute, entry, navBarStore), navBarStore)
        }
    } }
}

@Composable
private fun MyGamesRoute(activity: MainActivity, navController: NavHostController, padding: PaddingValues) {
    MyGamesScreen(
        modifier = Modifier.padding(padding),
        homeViewModel = hiltViewModel<LibraryHomeViewModel>(activity),
        downloadManagerViewModel = hiltViewModel(),
        storageViewModel = activity.storageViewModel,
        imageLoader = activity.imageLoader,
        sessionManager = activity.sessionManager,
        navController = navController,
        baseGen = activity.baseGen,
        gameInteractor = activity.gameInteractor,
        gameFilesService = activity.localGameFilesService,
    )
}

/** A community profile: the signed-in user's (PROFILE) or another user's ("profile/{userId}"). */
@Composable
private fun CommunityProfileRoute(activity: MainActivity, navController: NavHostController, padding: PaddingValues, userId: String?) {
    CommunityProfileScreen(
        modifier = Modifier.padding(padding),
        viewModel = hiltViewModel<CommunityProfileViewModel>(),
        sessionManager = activity.sessionManager,
        userId = userId,
        onLoginClick = { navController.navigate(MainRoute.signInRoute(MainRoute.PROFILE.tag)) },
        onLoginRequired = { navController.navigate(MainRoute.signInRoute(it.returnRoute)) },
        onSupportClick = { navController.navigate(MainRoute.SUPPORT.tag) }, onTicketsClick = { navController.navigate(MainRoute.TICKETS.tag) }, onBack = { navController.popBackStack() },
        onUserClick = { navController.navigate("profile/$it") }, onRomListsSeeAll = { navController.navigate("profile/$it/rom-lists") }, onLikedRomsSeeAll = { navController.navigate("profile/$it/liked-roms") },
        onCommentsSeeAll = { id, _ -> navController.navigate("profile/$id/comments/${id == activity.sessionManager.userId}") }, onPeopleSeeAll = { id, tab -> navController.navigate("profile/$id/people/$tab") }, onRomClick = { navController.navigate(MainRoute.romDetail(it)) },
        onRomListClick = { navController.navigate("profile/rom-list/$it") }, onCommentClick = { romId, _ -> navController.navigate(MainRoute.romDetail(romId)) },
        onEditAction = { navController.navigate(MainRoute.SUBSCRIPTION.tag) },
    )
}

