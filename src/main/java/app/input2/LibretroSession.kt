/*
 * Runs one libretro game launch and the view it plays in. launchGame can first join a LAN relay
 * session, then collects GameLoader progress and moves viewState from Uninitialized through
 * Loading to Loaded, building the GLRetroViewData for the loaded game. createRetroView turns a
 * Loaded state into a GLRetroView, stores it in retroViewHolder and moves the state to Ready, so
 * it must come after launchGame has reached Loaded. The lifecycle callbacks start coroutines that
 * wait for that view and then watch GL errors, apply core options and forward rumble. stopSession
 * ends the session once and asks sideEffects to finish.
 */
package app.input2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.coreoptions.CoreIntegrity
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVariable
import app.coreoptions.EmulatorOptions
import app.coreoptions.SettingsAccess
import app.coreoptions.SettingsKeys
import app.coreoptions.SettingsRegistry
import app.coroutines.StateFlowDelegate
import app.coroutines.launchWithState
import app.flow.mapping.SettingsManager
import app.input.InputSetup
import app.lan.LanGameRuntime as LanGameRelayClient
import app.lan.LanLibretroCatalog
import app.lan.lanPhaseFlow
import app.lan.PauseGate
import loader.GameLoader
import app.launch.LaunchEngine
import app.launch.LaunchError
import app.launch.LaunchException
import app.launch.LaunchFailure
import app.launch.LaunchPhase
import app.launch.RepairTarget
import app.launch.StorageKind
import app.model.Game
import rumble.RumbleManager
import app.shader.ShaderResolver
import app.launch2.ShaderTuning
import com.mellemex.uturn.app.R
import app.storage3.StorageSource
import cores.ContentId
import app.core.CoreResponse
import app.systems.GameSystem
import com.mellemex.uturn.app.mobile.feature.game.GameService
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.GLRetroViewData
import com.pelreno.libretrodroid.ImmersiveMode
import com.pelreno.libretrodroid.BriveLinConfig
import com.pelreno.libretrodroid.ShaderConfig
import com.pelreno.libretrodroid.Variable
import com.pelreno.libretrodroid.VirtualFile
import com.pelreno.libretrodroid.netplay.NetplayStatus
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The lifecycle watchers use the constructor's systemCoreConfig, while launchGame and loadGameData
 * use the config passed to launchGame.
 */
class LibretroSession internal constructor(
    private val appContext: Context,
    private val system: ContentId,
    private val systemCoreConfig: CoreResponse,
    private val settingsManager: SettingsManager,
    private val coreVariablesManager: CoreOptionStore,
    private val sideEffects: EventMaskPolicy,
    private val rumbleManager: RumbleManager,
    private val scope: CoroutineScope,
    private val netplayManager: LanGameRelayClient?,
    private val netplayRegistry: LanGameResolver?,
) : DefaultLifecycleObserver {
    /**
     * States go Uninitialized, then Loading any number of times, then Loaded, then Ready;
     * launchGame only runs from Uninitialized, so a session launches at most once.
     */
    sealed interface ViewState {
        data object Uninitialized : ViewState

        data class Loading(
            val message: String,
        ) : ViewState

        data class Loaded(
            val gameData: GameLoader.Game,
            val retroViewData: GLRetroViewData,
        ) : ViewState

        data object Ready : ViewState
    }

    /**
     * Read by loadGameData when the view data is built; a LAN join ignores it.
     */
    var briveLinConfig: BriveLinConfig? = null
    /**
     * Set by launchGame from joinAddress; while true, local core variable changes, auto-loaded
     * state and the stored shader profile are all skipped.
     */
    private var netplayActive: Boolean = false
    /**
     * Stays null unless the relay opened; its config feeds the view's netplay data,
     * localPlayerOrZero and the pause listener.
     */
    private var netplaySession: LanGameRelayClient.RelaySession? = null

    /**
     * Set by loadGameData for N64 games only and passed to loadResolvedOptions; it is null for
     * every other system.
     */
    private var coreName: String? = null

    /**
     * Flipped once by stopSession; the LAN paths check it to drop work that arrives after the
     * session ended.
     */
    private val closed = AtomicBoolean(false)
    private val launchQueue = PauseGate()
    private val viewState = MutableStateFlow<ViewState>(ViewState.Uninitialized)
    /**
     * Stays null until the relay reports its first status.
     */
    private val netplayStatus = MutableStateFlow<NetplayStatus?>(null)

    /**
     * Shares with Eagerly in the session scope, so it starts at null and keeps collecting whether
     * or not anything observes it.
     */
    val statusFlow =
        netplayStatus.filterNotNull()
            .lanPhaseFlow()
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Each read returns a new flow that only passes on a state after 200 ms without a change, so a
     * quick Loading to Loaded run shows just the last state.
     */
    val debouncedViewState: Flow<ViewState>
        get() = viewState.debounce(200L)

    val isNetplayActive: Boolean get() = netplayActive

    private val retroViewHolder = MutableStateFlow<GLRetroView?>(null)
    /**
     * Reads the holder's current value, so it is null until createRetroView stores a view.
     */
    private val retroGameView: GLRetroView? by StateFlowDelegate(retroViewHolder)

    fun setEnabled(enabled: Boolean) {
        launchQueue.setPaused(enabled)
    }

    fun updateCoreVariable(
        key: String,
        value: String,
    ) {
        // During LAN play a local change is dropped silently.
        if (netplayActive) return
        Timber.i("Updating single core variable: %s %s", key, value)
        retroGameView?.updateVariables(Variable(key, value))
    }

    private fun updateCoreVariables(variables: List<CoreVariable>) {
        if (netplayActive) return
        // Converts to one array so every variable goes to the core in a single updateVariables
        // call.
        val coreVariables = variables.map { variable -> Variable(variable.key, variable.value) }.toTypedArray()
        coreVariables.forEach {
            Timber.i("Updating core variable: " + it.key + " " + it.value)
        }
        // Does nothing while no view exists; loadCoreVariables only calls it after awaiting the
        // view.
        retroGameView?.updateVariables(*coreVariables)
    }

    /**
     * Returns at once if a view is stored; otherwise suspends until createRetroView sets the
     * holder.
     */
    suspend fun awaitRetroView(): GLRetroView = retroViewHolder.filterNotNull().first()

    /** The core's view once [createRetroView] made it, else null. */
    val retroView: GLRetroView? get() = retroGameView

    fun retroView(): GLRetroView? = retroGameView

    /**
     * Only waits for the view; the returned view is discarded.
     */
    private suspend fun ensureRetroView() {
        awaitRetroView()
    }

    /**
     * Installed only for systems without touch support; the event goes to the view only when it
     * has a briveLin config, and otherwise returning true consumes the touch with no effect.
     */
    private fun onBriveLinTouch(
        view: GLRetroView,
        v: View,
        event: MotionEvent,
    ): Boolean =
        if (view.briveLinConfig.value != null) {
            view.onTouchEvent(event)
        } else {
            true
        }

    /**
     * Every status is published for statusFlow; a Failed status also runs stopSession, which
     * closes the transport and finishes.
     */
    private fun onNetplayStatus(status: NetplayStatus) {
        netplayStatus.value = status
        if (status is NetplayStatus.Failed) {
            Timber.w("LAN session ended: %s", status.reason)
            stopSession()
        }
    }

    /**
     * Only tags the Sentry scope, so later events carry these fields; it sends no event of its
     * own.
     */
    private fun reportFailure(failure: LaunchFailure) {
        Sentry.configureScope { scope ->
            scope.setTag("launch.engine", failure.engine.name)
            scope.setTag("launch.phase", failure.phase.name)
            scope.setTag("launch.storage", failure.storage.name)
            scope.setTag("launch.repair_target", failure.repairTarget.name)
            scope.setTag("launch.retryable", failure.retryable.toString())
        }
    }

    /**
     * Message embeds failure.detail into its string; every other case maps to a fixed string.
     */
    private fun describeFailure(failure: LaunchError): String =
        when (failure) {
            is LaunchError.Generic -> appContext.getString(R.string.libretro_error_generic)
            is LaunchError.Other -> appContext.getString(R.string.libretro_error_other)
            is LaunchError.CoreBinary -> appContext.getString(R.string.libretro_error_core_binary)
            is LaunchError.GameData -> appContext.getString(R.string.libretro_error_game_data)
            is LaunchError.AutoState -> appContext.getString(R.string.libretro_error_auto_state)
            is LaunchError.Interrupted -> appContext.getString(R.string.activity_transient_interruption_message)
            is LaunchError.Message -> appContext.getString(R.string.libretro_error_with_detail, failure.detail)
        }

    /**
     * Only Unpacking and Verifying have text, so any other non-Ready progress shows an empty
     * Loading message.
     */
    private fun describeLoading(progress: GameLoader.Progress): String =
        when (progress) {
            is GameLoader.Progress.Unpacking -> appContext.getString(R.string.libretro_unpacking)
            is GameLoader.Progress.Verifying -> appContext.getString(R.string.libretro_verifying)
            else -> ""
        }

    /**
     * Without a LAN session the local player is 0.
     */
    fun localPlayerOrZero(): Int = netplaySession?.config?.localPlayer ?: 0

    // Immersive mode is only used when the bars are hidden and navigation stays visible.
    private fun ImmersiveModeFor(
        hide: Boolean,
        nav: Boolean,
    ): ImmersiveMode? =
        if (hide && !nav) {
            ImmersiveMode(
                alphaFactor = 0.05f,
            )
        } else {
            null
        }

    /**
     * Built from one loaded game plus the settings that launchGame read before loading; the shader
     * profile lookup runs on the IO dispatcher.
     */
    private suspend fun loadGameData(
        context: Context,
        core: CoreResponse,
        game: GameLoader.Game,
        useCoreSettings: Boolean,
        inputSetup: InputSetup,
        coreKey: String,
        shaderPreset: String,
        tuning: ShaderTuning,
        lowLatency: Boolean,
        rumble: Boolean,
        microphone: Boolean,
        fullscreen: Boolean,
        hideNav: Boolean,
    ): GLRetroViewData {
        // Recomputed on each Ready, so a later non-N64 load would reset it to null.
        coreName = if (system.gameSystem == GameSystem.N64) SettingsAccess.storageKeyFor(game.game) else null

        val data =
            GLRetroViewData(context).apply {
                // LAN play leaves briveLin unset even if a config was given.
                this.briveLin = if (netplayActive) null else briveLinConfig
                this.netplay = netplaySession?.config
                this.coreFilePath = game.corePath
                // A standard source passes only the first file's path; a virtual source passes
                // every file as a path plus its open descriptor.
                when (val source = game.source) {
                    is StorageSource.StandardSource ->
                        this.gameFilePath = source.files.first().absolutePath
                    is StorageSource.VirtualSource ->
                        this.gameVirtualFiles =
                            source.files.map { virtualFile ->
                                VirtualFile(virtualFile.filePath, virtualFile.descriptor.fd)
                            }
                }
                this.systemDirectory = game.systemDirectory.absolutePath
                this.savesDirectory = game.savesDirectory.absolutePath
                this.variables =
                    game.variables.map { variable ->
                        Variable(variable.key, variable.value)
                    }.toTypedArray()
                this.saveRAMState = game.saveRamState
                this.shader =
                    withContext(Dispatchers.IO) {
                        // The profile comes from a different store key per core: isPcsxRearmed
                        // cores use the SettingsKeys key with false, n64 uses the SettingsAccess
                        // key with true, and LAN play or any other system uses "inherit".
                        val live =
                            when {
                                netplayActive -> "inherit"
                                SettingsRegistry.isPcsxRearmed(core.coreType) ->
                                    coreVariablesManager.resolveProfile(false, SettingsKeys.storageKeyFor(game.game))
                                game.game.systemId == "n64" ->
                                    coreVariablesManager.resolveProfile(true, SettingsAccess.storageKeyFor(game.game))
                                else -> "inherit"
                            }
                        // Only "crt", "sharp" and "plain" pick fixed shaders; "inherit" or any
                        // unknown profile falls back to ShaderResolver with the user's preset, so
                        // a LAN game always ends up there.
                        when (live) {
                            "crt" -> ShaderConfig.CRT
                            "sharp" -> ShaderConfig.Sharp
                            "plain" -> ShaderConfig.Default
                            else ->
                                ShaderResolver.resolve(
                                    context,
                                    shaderPreset,
                                    useCoreSettings,
                                    inputSetup,
                                    coreKey,
                                    ContentId.fromId(game.game.systemId),
                                    tuning,
                                )
                        }
                    }
                this.preferLowLatencyAudio = lowLatency
                this.rumbleEventsEnabled = rumble
                this.skipDuplicateFrames = core.skipDuplicateFrames
                this.enableMicrophone = microphone
                // If rendering stays paused for 4000 ms, GameService is told through
                // onRenderPauseTimeout.
                this.renderPauseTimeoutMillis = 4000L
                this.onRenderPauseTimeout = { GameService.onRenderPauseTimeout(context) }
                // Example: fullscreen on, preset "none" and hideNav off give an ImmersiveMode;
                // turning hideNav on, or any other preset, gives null.
                this.immersiveMode = ImmersiveModeFor(fullscreen && shaderPreset == "none", hideNav)
            }
        return data
    }

    /**
     * Throws IllegalStateException unless the state is Loaded, so launchGame must have finished
     * loading first.
     */
    fun createRetroView(
        context: Context,
        lifecycle: LifecycleOwner,
    ): Pair<GameLoader.Game, GLRetroView> {
        val state = viewState.value as? ViewState.Loaded ?: error("Game is not loaded.")
        Sentry.configureScope { scope -> scope.setTag("launch.phase", "view_create") }
        return GLRetroView(context, state.retroViewData)
            .apply {
                this.isFocusable = false
                this.isFocusableInTouchMode = false

                if (!system.supportsTouch) {
                    setOnTouchListener { v, event -> onBriveLinTouch(this, v, event) }
                }

                // The view observes the caller's lifecycle; storing it afterwards releases every
                // awaitRetroView caller, which the onCreate coroutines are waiting on.
                lifecycle.lifecycle.addObserver(this)
                retroViewHolder.value = this
                viewState.value = ViewState.Ready
                Sentry.configureScope { scope -> scope.setTag("launch.phase", "view_attached") }
            }.let { state.gameData to it }
    }

    /**
     * compareAndSet lets only the first call run, so a Failed status and a user exit cannot close
     * or finish twice.
     */
    fun stopSession() {
        if (!closed.compareAndSet(false, true)) return
        launchQueue.close()
        netplaySession?.config?.transport?.close()
        sideEffects.showMessage(appContext.getString(R.string.libretro_screen_cast_disconnected))
        sideEffects.finish()
    }

    /**
     * GL error codes map as 0 core binary, 1 game data, 2 generic, 3 auto state, and any other
     * code to Other.
     */
    private fun reportLaunchFailure(code: Int) {
        val failure =
            when (code) {
                0 -> LaunchError.CoreBinary
                1 -> LaunchError.GameData
                2 -> LaunchError.Generic
                3 -> LaunchError.AutoState
                else -> LaunchError.Other
            }
        // Only core binary and auto state failures get their own phase; every other error counts
        // as GAME_LOAD.
        val phase =
            when (failure) {
                LaunchError.CoreBinary -> LaunchPhase.CORE_LOAD
                LaunchError.AutoState -> LaunchPhase.AUTO_STATE
                else -> LaunchPhase.GAME_LOAD
            }
        val loaded = viewState.value as? ViewState.Loaded
        val repairTarget =
            when (failure) {
                // Game data can only be repaired through the cache when it came from a standard
                // file source; virtual files get no repair target.
                LaunchError.GameData ->
                    if (loaded?.gameData?.source is StorageSource.StandardSource) {
                        RepairTarget.GAME_CACHE
                    } else {
                        RepairTarget.NONE
                    }
                LaunchError.CoreBinary -> RepairTarget.CORE_BINARY
                LaunchError.AutoState -> RepairTarget.AUTO_STATE
                else -> RepairTarget.NONE
            }
        // The failed core file at corePath is invalidated when a Loaded state still exists; a
        // false result is only logged and does not stop the report.
        if (repairTarget == RepairTarget.CORE_BINARY) {
            val corePayload = loaded?.gameData?.corePath?.let { File(it) }
            if (corePayload != null && !CoreIntegrity.invalidate(corePayload)) {
                Timber.w("Unable to invalidate failed core payload")
            }
        }
        // Example: code 2 gives Generic, phase GAME_LOAD, target NONE and retryable false; code 0
        // gives CORE_LOAD, CORE_BINARY and retryable true.
        reportFailure(
            LaunchFailure(
                engine = LaunchEngine.LIBRETRO,
                phase = phase,
                retryable = repairTarget != RepairTarget.NONE,
                repairTarget = repairTarget,
            ),
        )
        Timber.d("Libretro launch failure code=%d kind=%s repair=%s", code, failure, repairTarget)
        sideEffects.showFailure(describeFailure(failure), repairTarget)
    }

    suspend fun launchGame(
        context: Context,
        game: Game,
        systemCoreConfig: CoreResponse,
        loader: GameLoader,
        enableAutoSave: Boolean,
        joinAddress: String?,
    ) {
        // Returns quietly on a repeated call or after stopSession, so the state never restarts.
        if (viewState.value != ViewState.Uninitialized || closed.get()) return

        Sentry.configureScope { scope ->
            scope.setTag("launch.engine", "LIBRETRO")
            scope.setTag("launch.core", systemCoreConfig.coreType.coreName)
            scope.setTag("launch.platform", game.systemId)
            scope.setTag("launch.phase", "prepare")
        }
        // Set before the relay opens, so the netplay checks hold across the whole launch.
        netplayActive = joinAddress != null

        // Joining a LAN session opens the relay before the game is loaded.
        if (joinAddress != null) {
            try {
                // A missing profile or relay manager throws here and is reported below as a failed
                // join.
                val retroSystem =
                    requireNotNull(LanLibretroCatalog.findProfile(game.systemId, systemCoreConfig.coreType.coreName))
                val relayClient = checkNotNull(netplayManager)
                netplaySession =
                    relayClient.openSession(joinAddress, retroSystem, scope.coroutineContext[Job], onStatus = ::onNetplayStatus)
                launchQueue.attachPauseListener(LanGameHost().menuPauseHandler(checkNotNull(netplaySession).config))

                // If stopSession ran while the relay was opening, the new session is closed and
                // the launch stops.
                if (closed.get()) {
                    netplaySession?.close()
                    return
                }
            } catch (cause: Exception) {
                // Cancellation is rethrown so it is not shown as a failed join.
                if (cause is CancellationException) throw cause
                return sideEffects.showFailure(appContext.getString(R.string.activity_library_netplay_join_failed))
            }
        }

        // LAN joins never auto-load a save state; outside LAN play it also needs enableAutoSave
        // below.
        val autoLoadState = if (netplayActive) false else settingsManager.hasAutoSave(game)
        val coreKey = settingsManager.coreKey()
        val shaderPreset = settingsManager.shaderPreset()
        val tuning = settingsManager.tuning()
        val useCoreSettings = settingsManager.useCoreSettings(game.systemId)
        val inputSetup = settingsManager.inputSetup()
        val lowLatency = settingsManager.lowLatency()
        val rumble = settingsManager.rumble()
        val prewarmCache = settingsManager.autoPlay()
        // Fullscreen is turned off for nds and n64, while hiding navigation is turned off only for
        // nds.
        val fullscreen = settingsManager.fullscreen() && game.systemId != "nds" && game.systemId != "n64"
        val hideNav = settingsManager.hideNavigation() && game.systemId != "nds"

        // Only checks the RECORD_AUDIO permission here; it does not ask for it.
        val microphoneGranted =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        // The microphone needs both core support and the granted permission.
        val microphone = systemCoreConfig.supportsMicrophone && microphoneGranted

        // Auto state loads only when both flags hold, and cache prewarming and the last flag are
        // both turned off during LAN play.
        loader.load(
            context,
            game,
            enableAutoSave && autoLoadState,
            systemCoreConfig,
            prewarmCache && !netplayActive,
            !netplayActive,
        )
            .onEach { progress -> netplayRegistry?.trackProgress(progress, systemCoreConfig) }
            .flowOn(Dispatchers.IO)
            .catch { cause ->
                if (cause is CancellationException) throw cause
                // After a LAN session has closed, errors are dropped because stopSession already
                // told the user.
                if (isNetplayActive && closed.get()) return@catch
                if (isNetplayActive) {
                    netplaySession?.config?.transport?.close()
                }
                // Only a LaunchException carries failure details; any other error outside LAN play
                // shows an empty message with no repair target.
                val launchException = cause as? LaunchException
                launchException?.failure?.let { reportFailure(it) }
                val storage = launchException?.failure?.storage
                val message =
                    when {
                        // Lack of space takes priority over the error's own description.
                        storage == StorageKind.INSUFFICIENT_SPACE ->
                            appContext.getString(R.string.libretro_error_insufficient_space)
                        launchException != null -> describeFailure(launchException.error)
                        isNetplayActive -> appContext.getString(R.string.libretro_netplay_session_failed)
                        else -> ""
                    }
                sideEffects.showFailure(message, launchException?.failure?.repairTarget ?: RepairTarget.NONE)
            }
            .debounce(200L)
            .collect { progress ->
                val netplay = isNetplayActive
                // During LAN play, progress that arrives after stopSession is ignored.
                if (netplay && closed.get()) {
                    return@collect
                }
                // Progress that is not Ready only updates the Loading text, and the debounce above
                // passes on just the last step of a quick run.
                if (progress !is GameLoader.Progress.Ready) {
                    viewState.value = ViewState.Loading(describeLoading(progress))
                    return@collect
                }

                Timber.i("Setting state to loaded")
                val retroViewData =
                    loadGameData(
                        context = context,
                        core = systemCoreConfig,
                        game = progress.game,
                        useCoreSettings = useCoreSettings,
                        inputSetup = inputSetup,
                        coreKey = coreKey,
                        shaderPreset = shaderPreset,
                        tuning = tuning,
                        lowLatency = lowLatency,
                        rumble = rumble,
                        microphone = microphone,
                        fullscreen = fullscreen,
                        hideNav = hideNav,
                    )

                // Loaded does not create a view; the caller must then call createRetroView to
                // reach Ready.
                viewState.value =
                    ViewState.Loaded(
                        gameData = progress.game,
                        retroViewData = retroViewData,
                    )
            }
    }

    /**
     * Skipped for isPcsxRearmed cores and LAN play; netplayActive is checked again after the wait,
     * since awaiting the view can take a long time.
     */
    private suspend fun loadCoreVariables() {
        if (SettingsRegistry.isPcsxRearmed(systemCoreConfig.coreType) || netplayActive) return
        try {
            ensureRetroView()
            if (netplayActive) return
            val resolved =
                withContext(Dispatchers.IO) {
                    coreVariablesManager.loadResolvedOptions(system.gameSystem, systemCoreConfig, coreName)
                }
            // N64 options go through filterInputTuning before being applied; other systems apply
            // the resolved list as it is.
            updateCoreVariables(if (system.gameSystem == GameSystem.N64) EmulatorOptions.filterInputTuning(resolved) else resolved)
        } catch (cause: Exception) {
            // Cancellation is rethrown, while any other failure is only logged, so the game keeps
            // running with its startup variables.
            if (cause is CancellationException) throw cause
            Timber.e(cause)
        }
    }

    /**
     * Each error code from the view becomes a launch failure report; an error in the stream itself
     * is logged and ends the watching.
     */
    private suspend fun observeGlErrors() {
        awaitRetroView().glRetroErrors
            .catch { throwable -> Timber.e(throwable) }
            .collect { reportLaunchFailure(it) }
    }

    private suspend fun observeRumble() {
        // Waits for the view, then hands its rumble events to rumbleManager for this core.
        rumbleManager.observe(systemCoreConfig, awaitRetroView().rumbleEvents)
    }

    /**
     * The GL error watcher runs from STARTED, and the core variable and rumble coroutines from
     * RESUMED; each one suspends until createRetroView stores a view.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        launchWithState(owner, Lifecycle.State.STARTED) { observeGlErrors() }
        launchWithState(owner, Lifecycle.State.RESUMED) { loadCoreVariables() }
        launchWithState(owner, Lifecycle.State.RESUMED) { observeRumble() }
    }

    private companion object
}
