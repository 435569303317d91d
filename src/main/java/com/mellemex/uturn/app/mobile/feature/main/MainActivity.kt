/*
 * Hosts the app's Compose UI and coordinates work across the Activity lifecycle. onCreate checks
 * permissions, applies config, starts refresh and startup coroutines, and builds a Compose tree
 * that holds navigation, the migration overlay, the splash, and the deep-link and session effects.
 * Results from activities started with request code 1001 come back through onActivityResult, which
 * either relaunches a game itself or passes the result to gameLaunchTaskHandler. The
 * notification-permission flow keeps its state in three fields shared by requestPermission and the
 * launcher callback, and recomposeCounter is bumped after each outcome. LAN invitations go through
 * LanRequestPolicy in onIncomingRequest, and storage migration runs at most once per activity
 * instance, driving uiStateHolder.
 */
package com.mellemex.uturn.app.mobile.feature.main

import com.apollographql.apollo.ApolloClient
import account.AccountViewModel
import app.push.EventTracker as AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import appconfig.loadAppConfig
import app.titletheme.TitleThemeAudio as TitleThemeAudioManager
import titletheme.LocalGameFilesService
import app.session3.SessionRevoker as SessionAuthority
import cache.GameCacheCleaner
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity
import com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager as LanLobbyGate
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.mobile.feature.touchskins.TouchSkinsViewModel
import com.mellemex.uturn.app.shared.input.InputPermissionHelper
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler as MaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor as MaintenanceStatusRepository
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mellemex.uturn.app.shared.settings.CacheResetter as AppSettings
import com.mellemex.uturn.app.shared.storage.cache.CacheCleanerWork
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.app.mobile.feature.main.components.HandleDeepLink as DeepLinkEffect
import app.storage.migration.StorageMigrationDialog as MigrationOverlay
import app.storage.migration.HandleSessionRevocation as SessionRedirectEffect
import components.SplashOverlay
import controls.ControllerLayoutViewModel
import controls.ControlsViewModel
import app.session2.GameInteractor
import app.session2.SessionManager
import app.session2.UpdatePrefs as UpdateServiceManager
import app.coreoptions.CoresSelection
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.storage3.StorageManager2 as DirectoriesManager
import app.storage3.ProviderResult as MigrationResult
import app.troubleshooting.RomLikeSyncer as PermissionLauncherFlag
import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork
import gamemode.GameModeViewModel
import app.session.RomUrlResolver as BaseGen
import app.session.PreferencesStore as UiPreferencesStore
import app.home2.HomeViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.lan2.LanRendezvous as LanMultiplayerManager
import app.lan.LanGameObserver as LanForegroundCoordinator
import app.lan.LanIncomingGame as LanRequest
import lanpolicy.LanRequestPolicy
import launch.GameLaunchHost
import launch.GameLaunchTaskHandler
import launching.EmulatorProcess
import launching.LaunchProgressOverlay
import launching.PlayValidationRepairState
import launching.showNotificationPermissionPrompt
import com.mellemex.uturn.app.shared.library.DownloadCleaner as LocalGameFilesService
import app.storage.StorageMigrator as StorageMigration
import app.model.Game
import app.zendetix.OnBackPress
import games.AccountAccess
import app.launch.ApolloErrorMapper as ApolloErrorHandler
import app.launch.FileUnZipper as FileCleaner
import app.launch.NetworkMonitor as NetworkObserver
import app.launch.RetrofitErrorHandler as SystemHelper
import platform.applyAppConfig
import platform.canAccessStorage
import app.session.PreferencesStore
import app.auth.AuthViewModel as ProfileViewModel
import purchase.PurchaseViewModel
import app.launch.RepairTarget
import strings.Strings
import app.directory.ui.DirectoryViewModel as SettingsViewModel
import shell.BaseActivity
import app.storage.migration.DeepLinkHandler
import shell.ForcedRouteHandler
import shell.MainActivityEffects
import shell.PermissionResource
import shell.StartupTracker
import startup.StartupInitializer
import app.storage2.StorageInfoProvider as StorageOverViewManager
import app.storage2.StorageViewModel
import storagerepo.StorageRepository
import store.StoreViewModel
import storyui.StoryViewModel
import app.push2.PushSessionSync as InstallationSyncCoordinator
import ui.showNotificationsDeniedMessage
import ui.showToast

/**
 * Host activity for the mobile app.
 *
 * It owns navigation, startup orchestration, launcher flows, and activity-scoped UI state.
 */
@AndroidEntryPoint
class MainActivity : BaseActivity(), GameLaunchHost {
    /**
     * Receives the request-1001 results that onActivityResult does not finish on its own, meaning
     * it does not return early for them after relaunching a game.
     */
    @Inject
    lateinit var gameLaunchTaskHandler: GameLaunchTaskHandler

    @Inject
    lateinit var storageRepository: StorageRepository

    /**
     * Passed to StorageMigration together with directoriesManager each time startMigrationIfNeeded
     * gets past its guards.
     */
    @Inject
    lateinit var retrogradeDb: RetrogradeDatabase

    @Inject
    lateinit var localGameFilesService: Lazy<LocalGameFilesService>

    /**
     * Used both to relaunch a game in launchGameInternal and to start a launch once the
     * game-launch maintenance work has finished.
     */
    @Inject
    lateinit var gameInteractor: GameInteractor

    @Inject
    lateinit var preferencesStore: PreferencesStore

    @Inject
    lateinit var coresSelection: CoresSelection

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var touchControllerSettingsManager: TouchControllerSettingsManager

    /**
     * Decides on the IO dispatcher whether the storage root needs migrating, and is also handed to
     * the migrator itself.
     */
    @Inject
    lateinit var directoriesManager: DirectoriesManager

    @Inject
    lateinit var permissionHelper: InputPermissionHelper

    @Inject
    lateinit var injectedClient: okhttp3.OkHttpClient

    @Inject
    lateinit var injectedService: download.DownloadManager

    /**
     * Only used here to enqueue RomLikeSyncWork in onStart; the maintenance observer in onCreate
     * fetches its own WorkManager instance instead.
     */
    @Inject
    lateinit var injectedProvider: androidx.work.WorkManager

    @Inject
    lateinit var imageLoader: coil.ImageLoader

    @Inject
    lateinit var storyManager: StoryManager

    /**
     * Its loggedInFlow drives the account-access dispatch effect in setContent.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var sessionAuthority: SessionAuthority

    @Inject
    lateinit var preferencesStoreUi: UiPreferencesStore

    @Inject
    lateinit var updateServiceManager: UpdateServiceManager

    @Inject
    lateinit var profileApi: ProfileApi

    @Inject
    lateinit var bazaarPurchaseApi: BazaarPurchaseApi

    @Inject
    lateinit var permissionLauncherFlag: PermissionLauncherFlag

    /**
     * Its permission sync runs on every onStart, not only the first one.
     */
    @Inject
    lateinit var installationSyncCoordinator: InstallationSyncCoordinator

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var fileCleaner: FileCleaner

    @Inject
    lateinit var retrogradeApi: ApiService

    /**
     * Its connected flow drives both startup routing and the retry refresh in setContent.
     */
    @Inject
    lateinit var networkObserver: NetworkObserver

    @Inject
    lateinit var apolloClient: ApolloClient

    @Inject
    lateinit var apolloErrorHandler: ApolloErrorHandler

    @Inject
    lateinit var systemHelper: SystemHelper

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var baseGen: BaseGen

    @Inject
    lateinit var maintenanceStatusRepository: MaintenanceStatusRepository

    @Inject
    lateinit var maintenanceScheduler: MaintenanceScheduler

    @Inject
    lateinit var storageOverViewManager: StorageOverViewManager

    /**
     * Provided to the tree as LocalGameFilesService, released in onStart and acquired in onStop,
     * so the two calls are paired per start/stop cycle.
     */
    @Inject
    lateinit var titleThemeAudioManager: TitleThemeAudioManager

    /**
     * Its state's current invitation must match an incoming request before onIncomingRequest acts,
     * and it declines invitations for several policy decisions.
     */
    @Inject
    lateinit var lanMultiplayerManager: LanMultiplayerManager

    /**
     * isHeld feeds the policy's lanLobbyVisible input, and currentGameId decides whether an
     * invitation is declined when a lobby is already showing.
     */
    @Inject
    lateinit var lanLobbyGate: LanLobbyGate

    @Inject
    internal lateinit var lanForegroundCoordinator: LanForegroundCoordinator

    /**
     * Read fresh from the view model's current state on every access; true while a launch-blocking
     * operation is in progress.
     */
    override val gameUiState: Boolean
        get() = mainViewModel.state.value.launchBlockingOperationInProgress

    /**
     * Starts at 0 and is incremented after every permission outcome (granted, denied, prompt
     * dismissed) and after a LAN permission grant, so collectors can re-run their checks.
     */
    internal val recomposeCounter: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * The launch progress overlay. It is created on first use; onStop dismisses it on every stop,
     * which creates it even if no launch ever showed it.
     */
    private val activityScope: LaunchProgressOverlay by lazy {
        LaunchProgressOverlay(this)
    }

    /**
     * Holds the invitation id whose notification permission is being requested, so
     * onIncomingRequest ignores repeat deliveries of that same invitation. Only a grant clears it
     * here.
     */
    private var pendingGameId: String? = null

    internal fun setPendingGameId(id: String?) {
        pendingGameId = id
    }

    /**
     * True from requestPermission until the system result arrives or the in-app prompt is
     * dismissed. It blocks overlapping requests and is passed to LanRequestPolicy.
     */
    private var permissionRequestPending: Boolean = false
    /**
     * Set only when the user continues past the in-app prompt, right before the system request is
     * launched.
     */
    private var pendingOnGranted: (() -> Unit)? = null
    private var pendingOnDismiss: (() -> Unit)? = null
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val onGranted = pendingOnGranted
            // Both callbacks are copied and cleared before either runs, so a callback that starts
            // a new request finds clean state.
            pendingOnGranted = null
            val onDismiss = pendingOnDismiss
            pendingOnDismiss = null
            permissionRequestPending = false
            if (granted) {
                onGranted?.invoke()
                // A grant also attempts storage migration. If migration was already tried in this
                // instance, migrationStarted makes the call return at once.
                lifecycleScope.launch {
                    startMigrationIfNeeded {}
                }
            } else {
                onDismiss?.invoke()
                // A denial runs the stored dismiss callback first, then shows the denied message.
                showNotificationsDeniedMessage(this)
            }
            recomposeCounter.value += 1
        }

    /**
     * Null means no request is pending. Otherwise it holds the elapsedRealtime stamp written by
     * markRecomposed.
     */
    val pendingRequestTime: MutableStateFlow<Long?> = MutableStateFlow(null)

    private val startupInitializer = StartupInitializer()

    /**
     * Compose state that is true until SplashOverlay invokes its hide callback. Nothing shown here
     * sets it back to true.
     */
    var loadingVisible by mutableStateOf(true)

    /**
     * Compose state written by startMigrationIfNeeded and read in setContent to choose which
     * overlay, if any, is drawn.
     */
    var uiStateHolder by mutableStateOf<MigrationUiState>(MigrationUiState.Hidden)

    /**
     * Set before any other check, so even a run that stops early for lack of storage access blocks
     * later attempts in this instance. A recreated activity starts again from false.
     */
    private var migrationStarted: Boolean = false

    /**
     * Initialized with the launch intent, updated on each new intent, and cleared by the consume
     * callback passed to DeepLinkEffect.
     */
    private val deepLinkHandler = DeepLinkHandler()
    internal val forceMainRouteHandler = ForcedRouteHandler()

    /**
     * viewModels() creates each view model on first access, scoped to this activity, and they
     * survive configuration changes.
     */
    val mainViewModel: MainViewModel by viewModels()
    val gameModeViewModel: GameModeViewModel by viewModels()
    val homeViewModel: HomeViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val storeViewModel: StoreViewModel by viewModels()
    val profileViewModel: ProfileViewModel by viewModels()
    val purchaseViewModel: PurchaseViewModel by viewModels()
    val storageViewModel: StorageViewModel by viewModels()
    val storyViewModel: StoryViewModel by viewModels()
    internal val settingsViewModel: SettingsViewModel by viewModels()
    val controlsViewModel: ControlsViewModel by viewModels()
    val controllerLayoutViewModel: ControllerLayoutViewModel by viewModels()
    val touchSkinsViewModel: TouchSkinsViewModel by viewModels()
    /** The nav bar's reads: the library (storage access), the download queue, the platforms of the console switcher. */
    val libraryHomeViewModel: app.home.HomeViewModel by viewModels()
    val downloadsViewModel: app.download2.DownloadManagerViewModel by viewModels()
    val romsViewModel: app.games.PlatformsViewModel by viewModels()
    /** The LAN multiplayer settings (host access, saved peers): the toolbar's refresh checks the host access again (ToolbarRefreshCoroutine). */
    val multiplayerViewModel: com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsViewModel by viewModels()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate. The dark style with a transparent colour on both bars
        // leaves light system icons over transparent bars.
        enableEdgeToEdge(
            statusBarStyle =
                SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
            navigationBarStyle =
                SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)

        // When ensure() returns false, onCreate stops right after super: no config, no coroutines,
        // no Initialize action and no content are set.
        val permissionResource = PermissionResource(this)
        if (!permissionResource.ensure()) return
        applyAppConfig(this, loadAppConfig(applicationContext))
        lifecycleScope.launch {
            // The block starts each time the activity resumes and is cancelled on pause. The
            // resume refresh runs in a child launch so it proceeds alongside the navigation
            // routine.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { ResumeRefreshCoroutine(refreshController).invoke() }
                // Re-evaluates the pending LAN request whenever a permission flow completes.
                ObserveNavigationRoutine(this@MainActivity).invoke()
            }
        }
        // Dispatched on every onCreate, including recreations, while mainViewModel itself is kept
        // across configuration changes.
        mainViewModel.onAction(MainAction.Initialize)
        deepLinkHandler.initialize(intent)
        // The launch intent goes through the same push handling as later intents; that handling
        // removes its extras, so the same intent is not tracked twice.
        handlePushIntent(intent)
        lifecycleScope.launch {
            startupInitializer.initialize(applicationContext)
        }
        lifecycleScope.launch { StartupRefreshCoroutine(refreshController).invoke() }
        // Collects until the activity is destroyed. It launches only if every tagged work has
        // finished and at least one succeeded. For example, SUCCEEDED plus FAILED launches, while
        // any RUNNING entry waits. An empty list passes all() but fails any(), so it does not
        // launch.
        lifecycleScope.launch {
            // A game launch that waited for its runtimes runs once the provisioning it queued has succeeded.
            WorkManager.getInstance(applicationContext).getWorkInfosByTagFlow("library_maintenance.trigger:${MaintenanceTrigger.GAME_LAUNCH}").collect { works ->
                if (works.all { it.state.isFinished } && works.any { it.state == WorkInfo.State.SUCCEEDED }) gameInteractor.startGameLaunch()
            }
        }
        setContent {
            val navController = rememberNavController()
            val forcedRoute by forceMainRouteHandler.route.collectAsStateWithLifecycle()
            // Reads the forced route from the launch intent once for startup routing. Forced
            // routes from later intents arrive through forceMainRouteHandler instead.
            val initialRoute: String? = remember(intent) {
                intent?.getStringExtra("extra_force_main_route")
            }
            // Seeded with isConnected() so the first composition reflects current connectivity
            // before the flow emits anything.
            val isOnline by networkObserver.connected.collectAsStateWithLifecycle(networkObserver.isConnected())
            val startup = remember { StartupTracker() }
            // Remembered across recompositions. startup.start is retried on each connectivity
            // change until it returns true.
            var startupHandled by remember { mutableStateOf(false) }
            val signedIn by sessionManager.loggedInFlow.collectAsStateWithLifecycle()
            // Relaunched whenever signedIn changes, which cancels the previous dispatch still in
            // flight.
            LaunchedEffect(signedIn) { DispatchStateChangeCoroutine(if (signedIn) AccountAccess.Granted else AccountAccess.Denied, this@MainActivity).invoke() }
            LaunchedEffect(navController) {
                mainViewModel.navigationEvents.collect { route -> navController.navigate(route) }
            }
            // After navigating, the route is reset to null. That restarts this effect with null,
            // which does nothing, and it lets the same route be forced again later.
            LaunchedEffect(navController, forcedRoute) {
                forcedRoute?.let { route ->
                    navController.navigate(route)
                    forceMainRouteHandler.setRoute(null)
                }
            }
            // Forces right-to-left layout for everything inside, whatever the device locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, LocalGameFilesService provides titleThemeAudioManager) {
                // Composed before the navigation host, so the host's own back and each screen's come first.
                OnBackPress(navController)
                MainScreen(this@MainActivity, navController, isOnline)
                // Drawn after MainScreen so the overlay sits on top of it. The Failed overlay's
                // action calls finishAffinity, which closes this task's activities.
                when (val state = uiStateHolder) {
                    MigrationUiState.Hidden -> Unit
                    MigrationUiState.Running -> {
                        MigrationOverlay(getString(Strings.migration_in_progress))
                    }
                    is MigrationUiState.Failed -> {
                        MigrationOverlay(
                            getString(Strings.migration_failed),
                            state.reason,
                            { finishAffinity() },
                        )
                    }
                }
                // For example, if the app starts offline, start runs with isOnline false. If that
                // returns false, it runs again when isOnline turns true. The retry refresh runs
                // each time connectivity comes back.
                LaunchedEffect(isOnline) {
                    if (!startupHandled) {
                        startupHandled = startup.start(navController, initialRoute, isOnline)
                    }
                    if (isOnline) RetryRefreshCoroutine(refreshController).invoke()
                }
            }
            // Composed outside the CompositionLocalProvider, so it does not receive the forced RTL
            // direction or the provided LocalGameFilesService. Being composed later, it draws
            // above MainScreen.
            SplashOverlay(
                mainViewModel,
                updateServiceManager,
                loadingVisible,
                { loadingVisible = false },
            )
            DeepLinkEffect(
                deepLinkHandler.pendingIntent,
                navController,
                { deepLinkHandler.consume() },
            )
            // Both effects get the same navController as MainScreen, so any navigation they
            // perform goes through the same back stack.
            SessionRedirectEffect(navController, sessionAuthority)
            MainActivityEffects(this@MainActivity, navController)
        }
    }

    /**
     * setIntent makes later intent reads see the new intent. If the route extra is absent, the
     * forced route is set to null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        forceMainRouteHandler.setRoute(intent?.getStringExtra("extra_force_main_route"))
        deepLinkHandler.update(intent)
        handlePushIntent(intent)
    }

    /**
     * releaseUser here pairs with acquireUser in onStop for each visible period.
     */
    override fun onStart() {
        super.onStart()
        titleThemeAudioManager.releaseUser()
        lifecycleScope.launch {
            installationSyncCoordinator.syncPermissionChange()
        }
        lifecycleScope.launch { ForegroundRefreshCoroutine(refreshController).invoke() }
        // Likes made offline or that failed to reach the server are replayed once online (KEEP: one queued sync).
        RomLikeSyncWork.enqueue(injectedProvider)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    /**
     * The immersive flags are applied again on each focus gain, because the system can clear them
     * while the window is unfocused or the user interacts with the bars.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onStop() {
        // The overlay is dismissed on stop so a launch progress indicator is not left showing when
        // the user returns.
        titleThemeAudioManager.acquireUser()
        activityScope.dismiss()
        super.onStop()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Lets GameLaunchHost users reach this activity as a plain Activity.
     */
    override fun hostActivity(): Activity = this

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used when starting the lobby or a game.
        if (requestCode == 1001) {
            // Enqueued for every request-1001 result before any branching on the result code.
            CacheCleanerWork.enqueueCleanCacheLRU(applicationContext)
            // Result 5 must carry a Game extra. If the extra is missing or not a Game, a toast is
            // shown and the handler is not called.
            if (resultCode == 5) {
                val launchingGame = data?.getSerializableExtra("PLAY_GAME_RESULT_GAME") as? Game
                if (launchingGame == null) {
                    showToast(this, Strings.game_launch_failed)
                    return
                }
                // Shown before the coroutine starts; launchGameInternal is responsible for
                // dismissing it.
                activityScope.show()
                lifecycleScope.launch {
                    launchGameInternal(launchingGame)
                }
                return
            }
            if (resultCode == 3) {
                val launchingGame = data?.getSerializableExtra("PLAY_GAME_RESULT_GAME") as? Game
                // An unknown target name makes valueOf throw, and runCatching turns that into
                // null, so the repair branches are skipped.
                val repairTarget = data?.getStringExtra("PLAY_GAME_RESULT_REPAIR_TARGET")
                    ?.let { rawTarget ->
                        runCatching { RepairTarget.valueOf(rawTarget) }.getOrNull()
                    }
                // For GAME_CACHE, the cache is cleared and then the game relaunched, in that order
                // inside one coroutine, and the method returns before the handler.
                if (launchingGame != null && repairTarget == RepairTarget.GAME_CACHE &&
                    PlayValidationRepairState.shouldAttemptRepair(this, launchingGame, repairTarget)
                ) {
                    lifecycleScope.launch {
                        GameCacheCleaner.clear(applicationContext, launchingGame)
                        launchGameInternal(launchingGame)
                    }
                    return
                }
                // For CORE_BINARY, the game is relaunched without clearing anything, and with no
                // return the result also falls through to gameLaunchTaskHandler.
                if (launchingGame != null && repairTarget == RepairTarget.CORE_BINARY &&
                    PlayValidationRepairState.shouldAttemptRepair(this, launchingGame, repairTarget)
                ) {
                    lifecycleScope.launch {
                        launchGameInternal(launchingGame)
                    }
                }
            }
            // Reached for every other result code, and for result 3 whenever no repair branch
            // returned.
            lifecycleScope.launch {
                gameLaunchTaskHandler.handleResult(
                    true,
                    this@MainActivity,
                    resultCode,
                    data,
                )
            }
        }
    }

    /**
     * Runs at most once per instance. It checks whether the storage root needs migrating, shows
     * the overlay for at least 2.4 seconds when it does, runs the migrator, and then sets the
     * final overlay state.
     */
    internal suspend fun startMigrationIfNeeded(onMigrated: suspend () -> Unit) {
        if (migrationStarted) return
        migrationStarted = true
        // Without storage access the method returns with migrationStarted already true, so a later
        // permission grant does not retry it.
        if (!canAccessStorage(applicationContext)) return
        // Despite its name, migrated means a migration is needed. It is checked on the IO
        // dispatcher.
        val migrated = withContext(Dispatchers.IO) {
            directoriesManager.needsStorageRootMigration()
        }
        if (migrated) {
            uiStateHolder = MigrationUiState.Running
            // The Running overlay is set before the pause so it appears before migration work
            // begins.
            delay(350L)
        }
        // The timer starts after the 350 ms pause. It stays 0 when no migration is needed, since
        // it is then never read.
        val startedAt = if (migrated) SystemClock.elapsedRealtime() else 0L
        // migrateStorage is called even when no root migration was needed.
        val result = StorageMigration(applicationContext, directoriesManager, retrogradeDb).migrateStorage()
        if (migrated) {
            // Keeps the migration overlay visible for at least 2.4 seconds.
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            // Example: if migration took 900 ms, remaining is 1500, so the overlay is visible for
            // about 350 + 900 + 1500 = 2750 ms. If it took 3000 ms, remaining clamps to 0.
            val remaining = (2400L - elapsed).coerceAtLeast(0L)
            if (remaining > 0L) {
                delay(remaining)
            }
        }
        // onMigrated runs only after a migration that was actually needed. A Failure leaves the
        // failed overlay up, and its only action closes the task.
        uiStateHolder = when (result) {
            MigrationResult.Success -> {
                if (migrated) {
                    onMigrated()
                }
                MigrationUiState.Hidden
            }
            is MigrationResult.Failure -> MigrationUiState.Failed(result.reason)
        }
    }

    fun handlePushIntent(intent: Intent?) {
        // Only intents flagged as opened from a push are tracked. Both extras are removed so a
        // re-delivered or re-handled intent is not counted again.
        if (intent == null || !intent.getBooleanExtra("uturn.from_push", false)) return
        intent.removeExtra("uturn.from_push")
        val campaign = intent.getStringExtra("uturn.push_campaign")
        intent.removeExtra("uturn.push_campaign")
        // Example: campaign "spring" gives {trigger=push, push_campaign=spring}; a null or blank
        // campaign gives only {trigger=push}.
        analyticsTracker.trackEvent(
            "notification_opened",
            buildMap {
                put("trigger", "push")
                campaign
                    ?.takeIf { it.isNotBlank() }
                    ?.let { put("push_campaign", it) }
            },
        )
    }

    @Suppress("DEPRECATION")
    internal fun onIncomingRequest(incoming: LanRequest, busy: Boolean) {
        // Requests are ignored while finishing or destroyed, while this same invitation awaits a
        // permission result, and when it is no longer the manager's current invitation.
        if (isFinishing || isDestroyed) return
        if (pendingGameId == incoming.invitationId) return
        if (lanMultiplayerManager.state.value.invitation?.id != incoming.invitationId) return

        // Below Android 13 notifications need no runtime permission, so they count as granted.
        val postNotificationsGranted =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        when (
            LanRequestPolicy.decide(
                lifecycleIsAtLeastResumed =
                    lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED),
                hasActiveGame = busy,
                permissionRequestPending = permissionRequestPending,
                postNotificationsGranted = postNotificationsGranted,
                gameProcessAlive = EmulatorProcess.isAlive(applicationContext),
                lanLobbyVisible = lanLobbyGate.isHeld(),
            )
        ) {
            // DEFER changes nothing; the invitation is acted on only if onIncomingRequest is
            // called again.
            LanRequestPolicy.Decision.DEFER -> Unit
            LanRequestPolicy.Decision.REJECT_BUSY_GAME -> {
                lanMultiplayerManager.declineInvitation(incoming.invitationId)
            }
            // If the visible lobby is for the same game, the invitation is not declined, only
            // dismissed; otherwise it is declined and dismissed.
            LanRequestPolicy.Decision.ALREADY_IN_LOBBY -> {
                val visibleLobbyId = lanLobbyGate.currentGameId()
                if (visibleLobbyId != incoming.gameId) {
                    lanMultiplayerManager.declineInvitation(incoming.invitationId)
                }
                lanForegroundCoordinator.dismissInvitation(incoming.invitationId)
            }
            LanRequestPolicy.Decision.REQUEST_NOTIFICATIONS -> {
                // Marks the invitation as awaiting permission. A grant clears the mark and bumps
                // the counter, and a dismissal declines the invitation.
                pendingGameId = incoming.invitationId
                requestPermission(
                    onGranted = {
                        pendingGameId = null
                        recomposeCounter.value += 1
                    },
                    onDismiss = { lanMultiplayerManager.declineInvitation(incoming.invitationId) },
                )
            }
            LanRequestPolicy.Decision.OPEN_LOBBY -> {
                // Started with request code 1001, so the lobby's result comes back through
                // onActivityResult and schedules the cache clean.
                startActivityForResult(
                    LanLobbyActivity.createIntent(
                        this,
                        incoming.gameId,
                        false,
                        incoming.invitationId,
                    ),
                    1001,
                )
                lanForegroundCoordinator.dismissInvitation(incoming.invitationId)
            }
        }
    }

    /**
     * Same flow as requestPermission, with nothing to do on dismissal.
     */
    fun requestNotificationPermission(onGranted: () -> Unit) {
        requestPermission(onGranted = onGranted, onDismiss = {})
    }

    /**
     * While a request is pending, a new call is dropped and neither of its callbacks ever runs.
     * onDismiss is stored at once, but onGranted only once the user continues past the in-app
     * prompt.
     */
    fun requestPermission(onGranted: () -> Unit, onDismiss: () -> Unit) {
        if (permissionRequestPending) return
        permissionRequestPending = true
        pendingOnDismiss = onDismiss
        showNotificationPermissionPrompt(
            this,
            {
                pendingOnGranted = onGranted
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            },
            {
                // Dismissing the in-app prompt resets the shared state itself, since the system
                // launcher never runs and so its callback cannot reset it.
                pendingOnGranted = null
                pendingOnDismiss = null
                permissionRequestPending = false
                onDismiss()
                recomposeCounter.value += 1
            },
        )
    }

    fun markRecomposed() {
        // Stamps the current time. clearPendingRequest consumeDsLaunchSettingsRequest clears it only if the stamp is unchanged,
        // so a caller holding an older stamp cannot clear a newer one.
        pendingRequestTime.value = SystemClock.elapsedRealtime()
    }

    /**
     * Compare-and-clear example: the stamp is 1000, then markRecomposed sets 1500, so
     * consume(1000) leaves 1500 in place and only consume(1500) clears it.
     */
    fun consumeDsLaunchSettingsRequest(request: Long) {
        if (pendingRequestTime.value == request) {
            pendingRequestTime.value = null
        }
    }

    /**
     * Polls every 50 ms for up to 10 s. On timeout withTimeoutOrNull yields null, so canLaunch is
     * false, the overlay is dismissed and a toast is shown.
     */
    private suspend fun launchGameInternal(game: Game) {
        // Waits up to 10 seconds for the previous game process to go away before launching.
        val canLaunch = withTimeoutOrNull(10_000L) {
            while (EmulatorProcess.isAlive(applicationContext)) {
                delay(50L)
            }
            true
        } == true
        if (!canLaunch) {
            activityScope.dismiss()
            showToast(this, Strings.game_launch_failed)
            return
        }
        gameInteractor.launchGame(game)
        // The overlay is dismissed 3 s after the launch call, but only if the activity is resumed.
        // Otherwise onStop has already dismissed it.
        delay(3_000L)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activityScope.dismiss()
        }
    }

    /**
     * Rendered in setContent: Hidden draws nothing, Running draws the progress overlay, and Failed
     * draws the failure overlay with its reason and an exit action.
     */
    sealed class MigrationUiState {
        data class Failed(val reason: String) : MigrationUiState()

        data object Hidden : MigrationUiState()

        data object Running : MigrationUiState()
    }

    companion object
}
