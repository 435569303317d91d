/*
 * Registers the app's application-wide objects in Hilt's SingletonComponent so that every consumer
 * gets shared instances. Most providers are built from the application Context, the app
 * SharedPreferences or StorageManager2, which makes these three the roots that the other bindings
 * hang from. Many consumers take SharedPreferences through dagger.Lazy, so the preferences are
 * only fetched when one of them first calls get(). Two game storage providers are gathered into a
 * Set through @IntoSet and passed together to StorageProviders. Dagger decides the construction
 * order from the parameter dependencies, not from the order of declaration.
 */
package com.mellemex.uturn.app.di

import app.archive.LocalGameResolver
import app.archive.StorageFrameworkGameProvider
import app.bios.BiosLocator
import app.bios2.GarranixCheatDatabaseManager
import kotlinx.coroutines.CoroutineScope as ApplicationScope
import app.nornelio.CoreArtifactInstaller
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.coreoptions.ResourceRegistry
import app.flow.mapping.SettingsManager
import app.input.RetroControllerManager
import app.lan.LanLaunchHandler
import launch.GameLaunchTaskHandler
import app.launch2.Ps2LaunchCoordinator
import postgame.PostGameTasks
import preferences.SharedPreferencesProvider
import app.session.RomUrlResolver
import app.session2.UpdatePrefs
import app.storage2.StorageInfoProvider
import app.storage3.GameStorageProvider
import app.storage3.StorageManager2
import app.storage3.StorageProviders
import android.content.Context
import android.content.SharedPreferences
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalTransferQueueStore
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore
import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator
import com.mellemex.uturn.app.shared.game.GameLauncher
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator as MaintenanceCoordinator
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.lib.core.CoreUpdater
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.lib.saves.StatesManager
import com.google.gson.Gson
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import gamefiles.GameFileResolver
import retrofit2.Retrofit
import com.mellemex.uturn.lib.saves.SavesCoherencyEngine
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import rumble.RumbleManager
import savesync.SaveSyncManagerImpl
import savesync.SaveSyncManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class UturnApplicationModule {

    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences {
            // Building this binding is what opens the preferences; providers that ask for
            // Lazy<SharedPreferences> defer that step until their own first get() call.
            return SharedPreferencesProvider.getPreferences(context)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun postGameHandler(): GameLaunchTaskHandler {
            // PostGameTasks is created inline here and not requested from the graph, so no other
            // binding in this module receives this task list.
            return GameLaunchTaskHandler(PostGameTasks())
        }

        @JvmStatic
        @Provides
        @Singleton
        fun settingsManager(
            @ApplicationContext context: Context,
            sharedPreferences: Lazy<SharedPreferences>,
        ): SettingsManager {
            // SettingsManager is handed the Lazy wrapper rather than the preferences, so
            // constructing it does not force the preferences to load.
            return SettingsManager(context, sharedPreferences)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun retroControllerManager(
            sharedPreferences: Lazy<SharedPreferences>,
        ): RetroControllerManager {
            return RetroControllerManager(sharedPreferences)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun inputDeviceManager(
            @ApplicationContext context: Context,
            sharedPreferences: Lazy<SharedPreferences>,
        ): InputDeviceManager2 {
            return InputDeviceManager2(context, sharedPreferences)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun coreVariablesManager(
            sharedPreferences: Lazy<SharedPreferences>,
        ): CoreOptionStore {
            return CoreOptionStore(sharedPreferences)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun rumbleManager(
            @ApplicationContext context: Context,
            settingsManager: SettingsManager,
            inputDeviceManager: InputDeviceManager2,
        ): RumbleManager {
            // RumbleManager depends on the SettingsManager and InputDeviceManager2 singletons
            // above, so Dagger builds both of those before this one and the rumble code shares
            // their state.
            return RumbleManager(context, settingsManager, inputDeviceManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun directoriesManager(
            @ApplicationContext context: Context,
        ): StorageManager2 {
            // This storage manager is the shared dependency of the states, saves, previews, core
            // updater, cheat database, BIOS locator, local game resolver and save sync bindings,
            // so all of them receive this single instance.
            return StorageManager2(context)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun gameLauncher(
            coresSelection: CoresSelection,
            gameLaunchTaskHandler: GameLaunchTaskHandler,
            applicationScope: ApplicationScope,
            ps2LaunchCoordinator: Ps2LaunchCoordinator,
            lanLaunchCoordinator: LanLaunchHandler,
        ): GameLauncher {
            // ApplicationScope is only an import alias for CoroutineScope, so this parameter is
            // filled by the component's CoroutineScope binding and not by a separate type.
            return GameLauncher(
                coresSelection, gameLaunchTaskHandler,
                applicationScope, ps2LaunchCoordinator, lanLaunchCoordinator
            )
        }

        @JvmStatic
        @Provides
        @Singleton
        fun localNetworkPeerManager(
            @ApplicationContext context: Context,
            gson: Gson,
            sharedPreferences: Lazy<SharedPreferences>,
            retrogradeDatabase: RetrogradeDatabase,
            storageOverViewManager: StorageInfoProvider,
            pendingOperationsMonitor: PendingOperationsMonitor,
            maintenanceCoordinator: MaintenanceCoordinator,
            applicationScope: ApplicationScope,
            libraryImportDescriptorStore: LibraryImportDescriptorStore,
            multiplayerSettingsStore: MultiplayerSettingsStore,
            transferQueueStore: LocalTransferQueueStore,
        ): LocalNetworkPeerManager {
            // MaintenanceCoordinator is an import alias for LibraryScanCoordinator. Apart from the
            // Lazy preferences, every argument is an eager singleton, so all of them are
            // constructed before the peer manager.
            return LocalNetworkPeerManager(
                context, gson, sharedPreferences, retrogradeDatabase,
                storageOverViewManager, pendingOperationsMonitor,
                maintenanceCoordinator, applicationScope,
                libraryImportDescriptorStore, multiplayerSettingsStore,
                transferQueueStore
            )
        }

        @JvmStatic
        @Provides
        @Singleton
        fun shortcutsGenerator(
            @ApplicationContext context: Context,
            retrofit: Retrofit,
            baseGen: RomUrlResolver,
        ): ShortcutsGenerator {
            return ShortcutsGenerator(context, retrofit, baseGen)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun statesManager(
            directoriesManager: StorageManager2,
        ): StatesManager {
            return StatesManager(directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun savesManager(
            directoriesManager: StorageManager2,
        ): SavesManager {
            return SavesManager(directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun coreManager(
            directoriesManager: StorageManager2,
            retrofit: Retrofit,
            resourceRegistry: ResourceRegistry,
            installationRegistry: CoreVersionManager,
        ): CoreUpdater {
            // The declared return type is CoreUpdater, so injection sites that ask for CoreUpdater
            // receive this CoreArtifactInstaller; no binding in this module lets
            // CoreArtifactInstaller be injected under its own type.
            return CoreArtifactInstaller(
                directoriesManager,
                retrofit,
                resourceRegistry,
                installationRegistry,
            )
        }

        @JvmStatic
        @Provides
        @Singleton
        fun garranixCheatDatabaseManager(
            directoriesManager: StorageManager2,
        ): GarranixCheatDatabaseManager {
            return GarranixCheatDatabaseManager(directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun updaterServiceManager(
            @ApplicationContext context: Context,
        ): UpdatePrefs {
            return UpdatePrefs(context)
        }

        @JvmStatic
        @Provides
        @IntoSet
        @Singleton
        fun localSAFStorageProvider(
            @ApplicationContext context: Context,
        ): GameStorageProvider {
            return StorageFrameworkGameProvider(context)
        }

        /**
         * This is the second set contribution. It is backed by StorageManager2, while the storage
         * framework provider above needs only the Context.
         */
        @JvmStatic
        @Provides
        @IntoSet
        @Singleton
        fun localGameStorageProvider(
            @ApplicationContext context: Context,
            directoriesManager: StorageManager2
        ): GameStorageProvider {
            return LocalGameResolver(context, directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun gameStorageProviderRegistry(
            @ApplicationContext context: Context,
            providers: Set<@JvmSuppressWildcards GameStorageProvider>,
        ): StorageProviders {
            return StorageProviders(context, providers)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun coresSelection(
            sharedPreferences: Lazy<SharedPreferences>,
        ): CoresSelection {
            return CoresSelection(sharedPreferences)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun gameFileResolver(
            storageProviderRegistry: Lazy<StorageProviders>,
        ): GameFileResolver {
            // Because the registry arrives as Lazy, neither StorageProviders nor the providers in
            // its set are built until the resolver first calls get() on it.
            return GameFileResolver(storageProviderRegistry)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun statesPreviewManager(
            directoriesManager: StorageManager2,
        ): StatesPreviewManager {
            return StatesPreviewManager(directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun savesCoherencyEngine(
            savesManager: SavesManager,
            statesManager: StatesManager,
        ): SavesCoherencyEngine {
            // The coherency engine receives the same SavesManager and StatesManager singletons
            // that the rest of the app uses, so it operates on shared instances.
            return SavesCoherencyEngine(savesManager, statesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun saveSyncManagerImpl(
            @ApplicationContext context: Context,
            directoriesManager: StorageManager2
        ): SaveSyncManagerImpl {
            // The concrete type is provided here so that the @Binds method below can expose it
            // under the SaveSyncManager interface.
            return SaveSyncManagerImpl(context, directoriesManager)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun biosManager(
            directoriesManager: StorageManager2,
        ): BiosLocator {
            return BiosLocator(directoriesManager)
        }
    }

    @Binds
    abstract fun saveSyncManager(saveSyncManagerImpl: SaveSyncManagerImpl): SaveSyncManager
}
