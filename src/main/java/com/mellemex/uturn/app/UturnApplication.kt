/*
 * Sets up the application in each of its processes, branching on whether the current one is the
 * main process, the game process or another. onCreate first prepares the J2ME runtime, then runs
 * main-process services, consent and push steps, and Sentry when diagnostics are allowed. The game
 * process stops there, while the others go on to register emulator hooks, cache callbacks,
 * controller mappings, touch skins, emoji styling and an initializer, with main-process cache
 * housekeeping at the end. Most services are injected as Lazy, so one is only built when a branch
 * calls get(). The class also supplies WorkManager's Hilt worker factory and Coil's image loader.
 */
package com.mellemex.uturn.app

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import basecontext.BaseContextSetup
import app.input.binding.BindingMapLoader
import app.cache2.CacheManager
import app.cache2.CacheSessions
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.aghajari.rlottie.AXrLottie
import com.mellemex.uturn.app.mobile.feature.gamemenu.ds.DsTouchOverlayView
import com.mellemex.uturn.app.mobile.feature.gamemenu.ps2.Ps2TouchOverlayView
import com.mellemex.uturn.app.shared.startup.GameProcessInitializer
import com.mellemex.uturn.app.shared.startup.MainProcessInitializer
import com.mellemex.uturn.app.shared.storage.cache.CacheCleanerWork
import com.mellemex.uturn.app.shared.storage.cache.CacheCleanupReceiver
import com.mellemex.uturn.ps2.Ps2Launcher
import controller.bindings.ControllerMappingProvider
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import app.ds.emulator.DsEmulationLauncher
import emoji.core.EmojiManager
import emojievents.EmojiManagerListener
import emojiview.EmojiViewFactory
import app.alralin.SybeNoController
import app.imageloader.ImageSupport
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.exception.ExceptionMechanismException
import io.sentry.exception.SentryHttpClientException
import app.j2me.RuntimeContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.selletra.SelleTraLicenser
import mainprocess.MainProcessStartup
import app.input.mapping.ControllerMapper
import poststartup.PostStartupTasks
import preferences.SharedPreferencesProvider
import process.ProcessUtils
import app.push2.NotificationChannels
import app.push2.PushSessionSync
import app.startup.InitializerRegistry
import app.storage3.StorageManager2
import app.push.CancellationUtils
import app.push.ConsentStore
import app.push.PushPermissionTracker
import app.push.ConsentApplier
import timber.log.Timber
import selletra.SelleTraCache
import androidx.work.WorkManager
import java.io.File

/**
 * Application entry point with Hilt dependency injection.
 */
@HiltAndroidApp
class UturnApplication : HiltApplicationBase(), Configuration.Provider, ImageLoaderFactory {

    private companion object {
        /**
         * isIgnoredHttpEvent drops Sentry HTTP client error events whose response status is in
         * this set; for example a 503 is discarded while a 404 is still sent.
         */
        private val retryableHttpStatusCodes = setOf(408, 425, 429, 500, 502, 503, 504)
    }

    /**
     * onCreate only calls get() on this in the main process and does nothing with the result, so
     * building the instance is the whole reconciliation step.
     */
    @Inject
    lateinit var zennonex: Lazy<download.DownloadManager>

    /**
     * Read in onCreate right after super.onCreate(), for the J2ME save directory, the touch-skin
     * root and the PS2 storage path.
     */
    @Inject
    lateinit var directoriesManager: StorageManager2

    @Inject
    internal lateinit var telemetryGate: Lazy<ConsentApplier>

    @Inject
    internal lateinit var telemetryConsentStore: Lazy<ConsentStore>

    @Inject
    lateinit var installationSyncCoordinator: Lazy<PushSessionSync>

    @Inject
    lateinit var telemetryUserProperties: Lazy<PushPermissionTracker>

    @Inject
    lateinit var pushNotificationChannels: Lazy<NotificationChannels>

    @Inject
    lateinit var sybeNoManager: Lazy<SybeNoController>

    @Inject
    lateinit var trustedTimeRefreshCoordinator: Lazy<app.trustedtime.TrustedTimeRefreshCoordinator>

    @Inject
    internal lateinit var lanForegroundCoordinator: Lazy<app.lan.LanGameObserver>

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * held in a local variable could be collected and stop firing.
     */
    private var preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * SupervisorJob keeps one failing observer coroutine from cancelling the others started on
     * this scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Built each time WorkManager asks, so that the workers it creates go through the Hilt worker
     * factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super so that the base context is already attached when the setup receives
        // it.
        BaseContextSetup.attach(base)
    }

    override fun onCreate() {
        // Called before super.onCreate() so that the start measurement begins as early as
        // possible; the early game-process return, the end of onCreate and fatal errors in
        // optional steps each close it with onApplicationPostCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // Engine files go in internal filesDir, while saves go under the injected storage root.
        RuntimeContext.init(this, java.io.File(filesDir, "j2me-engine"))
        RuntimeContext.setDataDir(java.io.File(directoriesManager.getStorageRoot(), "j2me/saves"))

        val isMainProcess = ProcessUtils.isMainProcess(this)
        if (isMainProcess) {
            // Start Game Share Listener
            val shareManager = sybeNoManager.get()
            shareManager.start()

            // Observers added to ProcessLifecycleOwner receive foreground and background events
            // for the whole process, not for a single activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                lanForegroundCoordinator.get(),
            )
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                trustedTimeRefreshCoordinator.get(),
            )

            MainProcessStartup.run(this@UturnApplication)
        }

        // Read once as the flow's current value; later consent changes do not start Sentry here.
        val telemetryConsent = telemetryConsentStore.get().consentFlow.value

        if (isMainProcess) {
            runOptionalStartupStep("telemetry consent") { telemetryGate.get().applyConsent() }
            runOptionalStartupStep("push channel") { pushNotificationChannels.get().createNotificationChannel() }
            runOptionalStartupStep("installation sync") { installationSyncCoordinator.get().startObservers(applicationScope) }
            runOptionalStartupStep("telemetry user properties") {
                telemetryUserProperties.get().observeState(applicationScope)
            }
        }

        // This runs before the game-process return, so Sentry is set up in any process where
        // diagnostics are enabled.
        if (telemetryConsent.diagnosticsEnabled) {
            runOptionalStartupStep("Sentry initialization") { initSentry() }
        }
        // The game process skips everything below, including the emulator hooks and cache setup,
        // after closing the start metrics.
        if (ProcessUtils.isGameProcess(this)) {
            AppStartMetrics.onApplicationPostCreate(this)
            return
        }

        if (isMainProcess) {
            runOptionalStartupStep("download queue reconciliation") { zennonex.get() }
        }

        // The launcher passes in its own context, and the binding map is loaded from it each time
        // the provider is called.
        Ps2Launcher.installControllerSettingsProvider { context ->
            BindingMapLoader.loadBindingMap(context)
        }
        Ps2Launcher.installHostTouchOverlay(Ps2TouchOverlayView::class.java)
        DsEmulationLauncher.setHostTouchOverlayClass(DsTouchOverlayView::class.java)

        CacheSessions.setCleanupCallback { context ->
            CacheCleanupReceiver.sendCacheFinishedBroadcast(context)
        }

        ControllerMappingProvider.registerResolver()
        ControllerMapper.install()
        app.input.mapping2.ControllerMappingProvider.registerProvider()

        Ps2Launcher.installStorageRootProvider { context -> createPs2StorageDir(context) }

        runOptionalStartupStep("touch skin registry") {
            // Inside apply, this is the licenser, so authorizer = this passes it, while initialize
            // gets the application through the qualified this.
            SelleTraLicenser.apply {
                initialize(this@UturnApplication)
                // This shares one optional step with initialize, so an exception from the licenser
                // also skips the cache setup; the index lives in noBackupFilesDir, which Android
                // leaves out of automatic backup.
                SelleTraCache.initialize(
                    root = directoriesManager.getTouchSkinsDir(),
                    indexFile = java.io.File(noBackupFilesDir, "touch-skins/installed-index-v1.json"),
                    authorizer = this,
                )
            }
        }
        runOptionalStartupStep("discussion media") { applyUiTheme() }

        val startupInitializer = if (isMainProcess) {
            MainProcessInitializer::class.java
        } else {
            GameProcessInitializer::class.java
        }
        // Main uses MainProcessInitializer; every other non-game process uses
        // GameProcessInitializer.
        InitializerRegistry.getInstance(this).resolve(startupInitializer)

        if (isMainProcess) {
            // Runs before the listener is registered, so keys rewritten during migration do not
            // enqueue a cleanup.
            CacheManager.migratePreferences(this)
            registerPreferenceListener()
            // Legacy work is cancelled before the new LRU cleanup is enqueued.
            runOptionalStartupStep("legacy cache cleanup cancellation") {
                CacheCleanerWork.cancelLegacyParallelWork(this@UturnApplication)
            }
            runOptionalStartupStep("cache cleanup scheduling") {
                CacheCleanerWork.enqueueCleanCacheLRU(this@UturnApplication)
            }
            runOptionalStartupStep("legacy music download cleanup") { cleanupLegacyMusicDownloads() }
        }

        // This runs in the main process and in any other process that is not the game process.
        PostStartupTasks.run(this)
        AppStartMetrics.onApplicationPostCreate(this)
    }

    // Failures of optional steps are only logged; fatal VM errors end app-start metrics and propagate.
    private inline fun runOptionalStartupStep(name: String, block: () -> Unit) {
        try {
            block()
        } catch (error: VirtualMachineError) {
            AppStartMetrics.onApplicationPostCreate(this)
            throw error
        } catch (error: ThreadDeath) {
            AppStartMetrics.onApplicationPostCreate(this)
            throw error
        } catch (error: Throwable) {
            Timber.d(error, "Optional application startup step failed: %s", name)
        }
    }

    /**
     * Cancels the old unique download work, deletes its database, releases any persisted folder
     * grant and then empties the old preferences file.
     */
    private fun cleanupLegacyMusicDownloads() {
        WorkManager.getInstance(this).cancelUniqueWork("music_album_download")
        deleteDatabase("music_downloads.db")
        val preferences = getSharedPreferences("music_download_storage", MODE_PRIVATE)
        // A missing or blank root URI skips the release and goes straight to clearing the
        // preferences.
        preferences.getString("root_uri", null)
            ?.takeIf(String::isNotBlank)
            ?.let(android.net.Uri::parse)
            ?.let { rootUri ->
                runCatching {
                    // releasePersistableUriPermission throws SecurityException when no such grant
                    // is held, so runCatching keeps that from blocking the preference clear.
                    contentResolver.releasePersistableUriPermission(
                        rootUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                    )
                }
            }
        // Clear legacy storage-root metadata.
        preferences.edit().clear().apply()
    }

    /**
     * Coil calls this to build its shared loader from the application context.
     */
    override fun newImageLoader(): ImageLoader =
        ImageSupport.buildImageLoader(applicationContext)

    /**
     * Initialize Sentry crash reporting.
     */
    private fun initSentry() {
        // If Sentry is already running, its existing options are kept and only the event filter is
        // added.
        if (!Sentry.isEnabled()) {
            SentryAndroid.init(this) { options ->
                configureSentry(options)
            }
        } else {
            val options = Sentry.getCurrentHub().options
            installBeforeSend(options)
        }
        val processName = ProcessUtils.currentProcessName(this)

        // Tag events with the process name
        Sentry.setTag("app.process", processName ?: "unknown")
        Sentry.setTag("uturn.source_revision", "d7d7ef7fb01b")
        Sentry.setTag("uturn.source_dirty", "true")
        Sentry.setTag("uturn.variant", "freeMyket:release")
        Sentry.setTag("uturn.diagnostics_version", "2")
    }

    private fun configureSentry(options: SentryAndroidOptions) {
        installBeforeSend(options)
    }

    private fun installBeforeSend(options: SentryOptions) {
        // The earlier callback is captured so the new filter can run first, and events it keeps
        // still pass through that callback.
        val previousBeforeSend = options.beforeSend
        options.setBeforeSend { event, hint ->
            filterBeforeSend(previousBeforeSend, event, hint)
        }
    }

    private fun filterBeforeSend(
        previousBeforeSend: SentryOptions.BeforeSendCallback?,
        event: SentryEvent,
        hint: Hint,
    ): SentryEvent? {
        // Returning null discards the event, so cancellations and retryable HTTP failures are
        // never sent.
        if (CancellationUtils.isCancellation(event.throwable) || isIgnoredHttpEvent(event)) {
            return null
        }
        return if (previousBeforeSend != null) previousBeforeSend.execute(event, hint) else event
    }

    private fun isIgnoredHttpEvent(event: SentryEvent): Boolean {
        val throwable = event.throwable
        // Sentry wraps an exception with its capture mechanism, so the real exception is unwrapped
        // before the type check.
        val cause = if (throwable is ExceptionMechanismException) {
            throwable.throwable
        } else {
            throwable
        }
        cause as? SentryHttpClientException ?: return false
        // Events with no response status are kept; a 429 is dropped, a 401 is sent.
        val statusCode = event.contexts.response?.statusCode ?: return false
        return statusCode in retryableHttpStatusCodes
    }

    private fun registerPreferenceListener() {
        preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onCacheSettingChanged(prefs, key)
        }
        SharedPreferencesProvider.getPreferences(this)
            .registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    /**
     * A null key, which arrives when preferences are cleared, counts as irrelevant;
     * "max_cache_size_bytes" or any key beginning "cache_limit_override_" enqueues a new LRU
     * cleanup.
     */
    private fun onCacheSettingChanged(prefs: SharedPreferences, key: String?) {
        val relevantKey = key == "max_cache_size_bytes" ||
            (key != null && key.startsWith("cache_limit_override_"))
        if (relevantKey) {
            CacheCleanerWork.enqueueCleanCacheLRU(this)
        }
    }

    /**
     * Must run after EmojiManager.init, since the style getters below act on the initialized
     * manager.
     */
    private fun applyUiTheme() {
        EmojiManager.init(this, EmojiViewFactory(this))

        EmojiManager.setStrictMode(false)

        EmojiManager.getLightStyle().setShowDivider(false)
        EmojiManager.getDarkStyle().setShowFooter(false)

        // The light and dark styles use the same surface color; the light style hides its divider
        // and the dark style hides its footer.
        val lightSurface = Color.rgb(24, 24, 27)
        EmojiManager.getLightStyle().setBackgroundColor(lightSurface)
        EmojiManager.getLightStyle().setBarBackgroundColor(lightSurface)
        EmojiManager.getLightStyle().setIconColor(Color.rgb(158, 158, 168))
        EmojiManager.getLightStyle().setSelectedIconColor(Color.rgb(126, 224, 201))

        val darkSurface = Color.rgb(24, 24, 27)
        EmojiManager.getDarkStyle().setBackgroundColor(darkSurface)
        EmojiManager.getDarkStyle().setBarBackgroundColor(darkSurface)
        EmojiManager.getDarkStyle().setDividerColor(Color.rgb(44, 47, 52))
        EmojiManager.getDarkStyle().setIconColor(Color.rgb(158, 158, 168))
        EmojiManager.getDarkStyle().setSelectedIconColor(Color.rgb(126, 224, 201))

        // No-op listener.
        EmojiManager.setListener(object : EmojiManagerListener {})

        // Initialise RLottie.
        AXrLottie.init(this)
    }

    /**
     * Storage root for PS2 emulation data.
     */
    private fun createPs2StorageDir(context: android.content.Context): java.io.File =
        java.io.File(directoriesManager.getStorageRoot(), "ps2storage")
}
