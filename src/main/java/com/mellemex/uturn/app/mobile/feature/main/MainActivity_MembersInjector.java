/*
 * Fills forty dependency fields of MainActivity from Providers. create passes the providers to the
 * private constructor, which keeps them in final fields. injectMembers then takes a value from
 * each provider and hands it to the matching public static inject method, which writes one field
 * of the activity directly. The only state is the set of provider references, fixed at
 * construction, so one injector can be applied to many MainActivity instances and each call asks
 * every provider again. Only localGameFilesService gets a Lazy wrapper instead of a built object,
 * which puts off building it until the activity first reads it.
 */
package com.mellemex.uturn.app.mobile.feature.main;

import com.apollographql.apollo.ApolloClient;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the injectable fields of MainActivity from the providers given to create, one provider per
 * field, in the order the fields are declared. Each field is matched by its InjectedFieldSignature
 * string, so renaming a field in MainActivity without updating this class breaks injection.
 */
@DaggerGenerated
@QualifierMetadata
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Every provider is final and set once in the constructor. Each injectMembers call runs get()
     * on it again and does not reuse an earlier result, so whether two activities share one
     * GameLaunchTaskHandler depends on how this provider is bound, not on anything in this class.
     */
    private final Provider<launch.GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;

    private final Provider<storagerepo.StorageRepository> storageRepositoryProvider;

    private final Provider<com.mellemex.uturn.lib.library.db.RetrogradeDatabase> retrogradeDbProvider;

    /**
     * injectMembers never calls get() on this provider itself; it wraps it with DoubleCheck.lazy,
     * so the provider is not called until the activity's Lazy field is first read with get().
     */
    private final Provider<com.mellemex.uturn.app.shared.library.DownloadCleaner> localGameFilesServiceProvider;

    private final Provider<app.session2.GameInteractor> gameInteractorProvider;

    /**
     * Same type as preferencesStoreUiProvider. The two are separate references, and whether they
     * give one shared PreferencesStore or two is decided by whoever calls create, not here.
     */
    private final Provider<app.session.PreferencesStore> preferencesStoreProvider;

    private final Provider<app.coreoptions.CoresSelection> coresSelectionProvider;

    /**
     * The field name and the type it holds differ. What gets built is chosen by the type argument,
     * CacheResetter, and the field it is written to is named by the InjectedFieldSignature on
     * injectAppSettings.
     */
    private final Provider<com.mellemex.uturn.app.shared.settings.CacheResetter> appSettingsProvider;

    private final Provider<com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager> touchControllerSettingsManagerProvider;

    private final Provider<app.storage3.StorageManager2> directoriesManagerProvider;

    private final Provider<com.mellemex.uturn.app.shared.input.InputPermissionHelper> permissionHelperProvider;

    /**
     * Like injectedServiceProvider and injectedProviderProvider below, the held type (OkHttpClient
     * here) is the only thing that says what this provider yields; the names follow the
     * MainActivity fields they fill.
     */
    private final Provider<okhttp3.OkHttpClient> injectedClientProvider;

    private final Provider<download.DownloadManager> injectedServiceProvider;

    private final Provider<androidx.work.WorkManager> injectedProviderProvider;

    private final Provider<coil.ImageLoader> imageLoaderProvider;

    private final Provider<com.mellemex.uturn.app.mobile.feature.story.StoryManager> storyManagerProvider;

    private final Provider<app.session2.SessionManager> sessionManagerProvider;

    private final Provider<app.session3.SessionRevoker> sessionAuthorityProvider;

    /**
     * Holds the nineteenth argument of create. It shares its Provider type with the sixth, so only
     * the argument position keeps them apart.
     */
    private final Provider<app.session.PreferencesStore> preferencesStoreUiProvider;

    private final Provider<app.session2.UpdatePrefs> updateServiceManagerProvider;

    private final Provider<com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi> profileApiProvider;

    private final Provider<com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi> bazaarPurchaseApiProvider;

    private final Provider<app.troubleshooting.RomLikeSyncer> permissionLauncherFlagProvider;

    private final Provider<app.push2.PushSessionSync> installationSyncCoordinatorProvider;

    private final Provider<app.push.EventTracker> analyticsTrackerProvider;

    private final Provider<app.launch.FileUnZipper> fileCleanerProvider;

    private final Provider<com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService> retrogradeApiProvider;

    private final Provider<app.launch.NetworkMonitor> networkObserverProvider;

    /**
     * ApolloClient is imported at the top, which is why this type is written without its package
     * while the other providers spell theirs out in full.
     */
    private final Provider<ApolloClient> apolloClientProvider;

    private final Provider<app.launch.ApolloErrorMapper> apolloErrorHandlerProvider;

    private final Provider<app.launch.RetrofitErrorHandler> systemHelperProvider;

    /**
     * Yields a CoroutineScope that is stored like any other dependency. Nothing in this class
     * starts, cancels or waits on it.
     */
    private final Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider;

    private final Provider<app.session.RomUrlResolver> baseGenProvider;

    private final Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider;

    private final Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler> maintenanceSchedulerProvider;

    private final Provider<app.storage2.StorageInfoProvider> storageOverViewManagerProvider;

    private final Provider<app.titletheme.TitleThemeAudio> titleThemeAudioManagerProvider;

    private final Provider<app.lan2.LanRendezvous> lanMultiplayerManagerProvider;

    private final Provider<com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager> lanLobbyGateProvider;

    /**
     * Last of the forty provider fields; its position matches the last parameter of the
     * constructor and of create, and the last call in injectMembers.
     */
    private final Provider<app.lan.LanGameObserver> lanForegroundCoordinatorProvider;

    /**
     * Private, so instances come only from create. It stores each argument as given, with no null
     * checks, so a null provider is noticed only when injectMembers uses it and a
     * NullPointerException is thrown there.
     */
    private MainActivity_MembersInjector(Provider<launch.GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
            Provider<storagerepo.StorageRepository> storageRepositoryProvider,
            Provider<com.mellemex.uturn.lib.library.db.RetrogradeDatabase> retrogradeDbProvider,
            Provider<com.mellemex.uturn.app.shared.library.DownloadCleaner> localGameFilesServiceProvider,
            Provider<app.session2.GameInteractor> gameInteractorProvider,
            Provider<app.session.PreferencesStore> preferencesStoreProvider,
            Provider<app.coreoptions.CoresSelection> coresSelectionProvider,
            Provider<com.mellemex.uturn.app.shared.settings.CacheResetter> appSettingsProvider,
            Provider<com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager> touchControllerSettingsManagerProvider,
            Provider<app.storage3.StorageManager2> directoriesManagerProvider,
            Provider<com.mellemex.uturn.app.shared.input.InputPermissionHelper> permissionHelperProvider,
            Provider<okhttp3.OkHttpClient> injectedClientProvider,
            Provider<download.DownloadManager> injectedServiceProvider,
            Provider<androidx.work.WorkManager> injectedProviderProvider,
            Provider<coil.ImageLoader> imageLoaderProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.story.StoryManager> storyManagerProvider,
            Provider<app.session2.SessionManager> sessionManagerProvider,
            Provider<app.session3.SessionRevoker> sessionAuthorityProvider,
            Provider<app.session.PreferencesStore> preferencesStoreUiProvider,
            Provider<app.session2.UpdatePrefs> updateServiceManagerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi> profileApiProvider,
            Provider<com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi> bazaarPurchaseApiProvider,
            Provider<app.troubleshooting.RomLikeSyncer> permissionLauncherFlagProvider,
            Provider<app.push2.PushSessionSync> installationSyncCoordinatorProvider,
            Provider<app.push.EventTracker> analyticsTrackerProvider,
            Provider<app.launch.FileUnZipper> fileCleanerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService> retrogradeApiProvider,
            Provider<app.launch.NetworkMonitor> networkObserverProvider,
            Provider<ApolloClient> apolloClientProvider,
            Provider<app.launch.ApolloErrorMapper> apolloErrorHandlerProvider,
            Provider<app.launch.RetrofitErrorHandler> systemHelperProvider,
            Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider,
            Provider<app.session.RomUrlResolver> baseGenProvider,
            Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider,
            Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
            Provider<app.storage2.StorageInfoProvider> storageOverViewManagerProvider,
            Provider<app.titletheme.TitleThemeAudio> titleThemeAudioManagerProvider,
            Provider<app.lan2.LanRendezvous> lanMultiplayerManagerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager> lanLobbyGateProvider,
            Provider<app.lan.LanGameObserver> lanForegroundCoordinatorProvider) {
        // These assignments pair each parameter with its field one to one. Adding a dependency
        // means adding a field, a constructor parameter, an assignment, a create parameter, a
        // create argument, an injectMembers call and an inject method, each in the matching
        // position.
        this.gameLaunchTaskHandlerProvider = gameLaunchTaskHandlerProvider;
        this.storageRepositoryProvider = storageRepositoryProvider;
        this.retrogradeDbProvider = retrogradeDbProvider;
        this.localGameFilesServiceProvider = localGameFilesServiceProvider;
        this.gameInteractorProvider = gameInteractorProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.coresSelectionProvider = coresSelectionProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.touchControllerSettingsManagerProvider = touchControllerSettingsManagerProvider;
        this.directoriesManagerProvider = directoriesManagerProvider;
        this.permissionHelperProvider = permissionHelperProvider;
        this.injectedClientProvider = injectedClientProvider;
        this.injectedServiceProvider = injectedServiceProvider;
        this.injectedProviderProvider = injectedProviderProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.storyManagerProvider = storyManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.sessionAuthorityProvider = sessionAuthorityProvider;
        this.preferencesStoreUiProvider = preferencesStoreUiProvider;
        this.updateServiceManagerProvider = updateServiceManagerProvider;
        this.profileApiProvider = profileApiProvider;
        this.bazaarPurchaseApiProvider = bazaarPurchaseApiProvider;
        this.permissionLauncherFlagProvider = permissionLauncherFlagProvider;
        this.installationSyncCoordinatorProvider = installationSyncCoordinatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.fileCleanerProvider = fileCleanerProvider;
        this.retrogradeApiProvider = retrogradeApiProvider;
        this.networkObserverProvider = networkObserverProvider;
        this.apolloClientProvider = apolloClientProvider;
        this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
        this.systemHelperProvider = systemHelperProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.baseGenProvider = baseGenProvider;
        this.maintenanceStatusRepositoryProvider = maintenanceStatusRepositoryProvider;
        this.maintenanceSchedulerProvider = maintenanceSchedulerProvider;
        this.storageOverViewManagerProvider = storageOverViewManagerProvider;
        this.titleThemeAudioManagerProvider = titleThemeAudioManagerProvider;
        this.lanMultiplayerManagerProvider = lanMultiplayerManagerProvider;
        this.lanLobbyGateProvider = lanLobbyGateProvider;
        this.lanForegroundCoordinatorProvider = lanForegroundCoordinatorProvider;
    }

    /**
     * The public way to build the injector. It forwards all forty providers by position to the
     * constructor and does nothing else. Most order mistakes fail to compile because the Provider
     * types differ, but the two PreferencesStore providers share a type and would be swapped
     * without any error.
     */
    public static MembersInjector<MainActivity> create(Provider<launch.GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
            Provider<storagerepo.StorageRepository> storageRepositoryProvider,
            Provider<com.mellemex.uturn.lib.library.db.RetrogradeDatabase> retrogradeDbProvider,
            Provider<com.mellemex.uturn.app.shared.library.DownloadCleaner> localGameFilesServiceProvider,
            Provider<app.session2.GameInteractor> gameInteractorProvider,
            Provider<app.session.PreferencesStore> preferencesStoreProvider,
            Provider<app.coreoptions.CoresSelection> coresSelectionProvider,
            Provider<com.mellemex.uturn.app.shared.settings.CacheResetter> appSettingsProvider,
            Provider<com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager> touchControllerSettingsManagerProvider,
            Provider<app.storage3.StorageManager2> directoriesManagerProvider,
            Provider<com.mellemex.uturn.app.shared.input.InputPermissionHelper> permissionHelperProvider,
            Provider<okhttp3.OkHttpClient> injectedClientProvider,
            Provider<download.DownloadManager> injectedServiceProvider,
            Provider<androidx.work.WorkManager> injectedProviderProvider,
            Provider<coil.ImageLoader> imageLoaderProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.story.StoryManager> storyManagerProvider,
            Provider<app.session2.SessionManager> sessionManagerProvider,
            Provider<app.session3.SessionRevoker> sessionAuthorityProvider,
            Provider<app.session.PreferencesStore> preferencesStoreUiProvider,
            Provider<app.session2.UpdatePrefs> updateServiceManagerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi> profileApiProvider,
            Provider<com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi> bazaarPurchaseApiProvider,
            Provider<app.troubleshooting.RomLikeSyncer> permissionLauncherFlagProvider,
            Provider<app.push2.PushSessionSync> installationSyncCoordinatorProvider,
            Provider<app.push.EventTracker> analyticsTrackerProvider,
            Provider<app.launch.FileUnZipper> fileCleanerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService> retrogradeApiProvider,
            Provider<app.launch.NetworkMonitor> networkObserverProvider,
            Provider<ApolloClient> apolloClientProvider,
            Provider<app.launch.ApolloErrorMapper> apolloErrorHandlerProvider,
            Provider<app.launch.RetrofitErrorHandler> systemHelperProvider,
            Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider,
            Provider<app.session.RomUrlResolver> baseGenProvider,
            Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider,
            Provider<com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
            Provider<app.storage2.StorageInfoProvider> storageOverViewManagerProvider,
            Provider<app.titletheme.TitleThemeAudio> titleThemeAudioManagerProvider,
            Provider<app.lan2.LanRendezvous> lanMultiplayerManagerProvider,
            Provider<com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager> lanLobbyGateProvider,
            Provider<app.lan.LanGameObserver> lanForegroundCoordinatorProvider) {
        // The argument list mirrors the parameter list exactly. If two arguments of the same
        // Provider type trade places here, it still compiles and each value lands in the other's
        // field.
        return new MainActivity_MembersInjector(gameLaunchTaskHandlerProvider, storageRepositoryProvider, retrogradeDbProvider, localGameFilesServiceProvider, gameInteractorProvider, preferencesStoreProvider, coresSelectionProvider, appSettingsProvider, touchControllerSettingsManagerProvider, directoriesManagerProvider, permissionHelperProvider, injectedClientProvider, injectedServiceProvider, injectedProviderProvider, imageLoaderProvider, storyManagerProvider, sessionManagerProvider, sessionAuthorityProvider, preferencesStoreUiProvider, updateServiceManagerProvider, profileApiProvider, bazaarPurchaseApiProvider, permissionLauncherFlagProvider, installationSyncCoordinatorProvider, analyticsTrackerProvider, fileCleanerProvider, retrogradeApiProvider, networkObserverProvider, apolloClientProvider, apolloErrorHandlerProvider, systemHelperProvider, applicationScopeProvider, baseGenProvider, maintenanceStatusRepositoryProvider, maintenanceSchedulerProvider, storageOverViewManagerProvider, titleThemeAudioManagerProvider, lanMultiplayerManagerProvider, lanLobbyGateProvider, lanForegroundCoordinatorProvider);
    }

    /**
     * Lazy fields receive a DoubleCheck.lazy over their provider, so they are built on first get();
     * every other field is built here.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        // Dependencies are fetched and assigned one at a time, in the order of the statements
        // below, so any provider that depends on an earlier one's side effects relies on this
        // order. If a get() throws, the exception leaves injectMembers at once: fields assigned
        // above keep their new values, and fields below are not touched by this call.
        injectGameLaunchTaskHandler(instance, this.gameLaunchTaskHandlerProvider.get());
        injectStorageRepository(instance, this.storageRepositoryProvider.get());
        injectRetrogradeDb(instance, this.retrogradeDbProvider.get());
        // The provider is wrapped, not called. DoubleCheck.lazy gives a Lazy that calls the
        // provider on its first get() and returns that same result on later calls, with
        // double-checked locking so two threads racing on the first get() still get one value. Any
        // failure while building the DownloadCleaner therefore shows up at first use in the
        // activity, not during injection.
        injectLocalGameFilesService(instance, DoubleCheck.lazy(this.localGameFilesServiceProvider));
        injectGameInteractor(instance, this.gameInteractorProvider.get());
        // First of two PreferencesStore fetches. The later one, for preferencesStoreUi, is a
        // separate get() on a separate provider, so the two fields can end up holding distinct
        // objects.
        injectPreferencesStore(instance, this.preferencesStoreProvider.get());
        injectCoresSelection(instance, this.coresSelectionProvider.get());
        injectAppSettings(instance, this.appSettingsProvider.get());
        injectTouchControllerSettingsManager(instance, this.touchControllerSettingsManagerProvider.get());
        injectDirectoriesManager(instance, this.directoriesManagerProvider.get());
        injectPermissionHelper(instance, this.permissionHelperProvider.get());
        // These three lines fill the injectedClient, injectedService and injectedProvider fields
        // with an OkHttpClient, a DownloadManager and a WorkManager, in that order. Each value
        // comes from the provider of the same position.
        injectInjectedClient(instance, this.injectedClientProvider.get());
        injectInjectedService(instance, this.injectedServiceProvider.get());
        injectInjectedProvider(instance, this.injectedProviderProvider.get());
        injectImageLoader(instance, this.imageLoaderProvider.get());
        injectStoryManager(instance, this.storyManagerProvider.get());
        injectSessionManager(instance, this.sessionManagerProvider.get());
        injectSessionAuthority(instance, this.sessionAuthorityProvider.get());
        injectPreferencesStoreUi(instance, this.preferencesStoreUiProvider.get());
        injectUpdateServiceManager(instance, this.updateServiceManagerProvider.get());
        // The API objects from here on are built during injection, not at first use. Their
        // construction cost is paid each time an activity instance is injected, unless their
        // providers return a cached value.
        injectProfileApi(instance, this.profileApiProvider.get());
        injectBazaarPurchaseApi(instance, this.bazaarPurchaseApiProvider.get());
        injectPermissionLauncherFlag(instance, this.permissionLauncherFlagProvider.get());
        injectInstallationSyncCoordinator(instance, this.installationSyncCoordinatorProvider.get());
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        injectFileCleaner(instance, this.fileCleanerProvider.get());
        injectRetrogradeApi(instance, this.retrogradeApiProvider.get());
        injectNetworkObserver(instance, this.networkObserverProvider.get());
        injectApolloClient(instance, this.apolloClientProvider.get());
        injectApolloErrorHandler(instance, this.apolloErrorHandlerProvider.get());
        injectSystemHelper(instance, this.systemHelperProvider.get());
        // Fetched eagerly like the rest, so the scope is obtained during injection even if the
        // activity never launches work in it.
        injectApplicationScope(instance, this.applicationScopeProvider.get());
        injectBaseGen(instance, this.baseGenProvider.get());
        injectMaintenanceStatusRepository(instance, this.maintenanceStatusRepositoryProvider.get());
        injectMaintenanceScheduler(instance, this.maintenanceSchedulerProvider.get());
        injectStorageOverViewManager(instance, this.storageOverViewManagerProvider.get());
        injectTitleThemeAudioManager(instance, this.titleThemeAudioManagerProvider.get());
        injectLanMultiplayerManager(instance, this.lanMultiplayerManagerProvider.get());
        injectLanLobbyGate(instance, this.lanLobbyGateProvider.get());
        // Last assignment. Once it returns, all forty fields have been written, and
        // localGameFilesService holds a Lazy wrapper, not a DownloadCleaner.
        injectLanForegroundCoordinator(instance, this.lanForegroundCoordinatorProvider.get());
    }

    /**
     * Writes the field directly with no checks, so a null argument is stored as null and any
     * earlier value is replaced. Because it assigns a MainActivity field from another class, that
     * field cannot be private. Being public and static, the method can set this one field without
     * an injector instance.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.gameLaunchTaskHandler")
    public static void injectGameLaunchTaskHandler(MainActivity instance, launch.GameLaunchTaskHandler gameLaunchTaskHandler) {
        instance.gameLaunchTaskHandler = gameLaunchTaskHandler;
    }

    /**
     * Like every setter here, it takes the activity first and the value second, and returns
     * nothing. The InjectedFieldSignature string names the exact field written.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.storageRepository")
    public static void injectStorageRepository(MainActivity instance, storagerepo.StorageRepository storageRepository) {
        instance.storageRepository = storageRepository;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.retrogradeDb")
    public static void injectRetrogradeDb(MainActivity instance, com.mellemex.uturn.lib.library.db.RetrogradeDatabase retrogradeDb) {
        instance.retrogradeDb = retrogradeDb;
    }

    /**
     * Takes the Lazy itself, not a DownloadCleaner. A caller passing its own Lazy decides when and
     * how often the cleaner is built, since the field keeps whatever wrapper it is given.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.localGameFilesService")
    public static void injectLocalGameFilesService(MainActivity instance, Lazy<com.mellemex.uturn.app.shared.library.DownloadCleaner> localGameFilesService) {
        instance.localGameFilesService = localGameFilesService;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.gameInteractor")
    public static void injectGameInteractor(MainActivity instance, app.session2.GameInteractor gameInteractor) {
        instance.gameInteractor = gameInteractor;
    }

    /**
     * Writes preferencesStore only; preferencesStoreUi is set by injectPreferencesStoreUi. The two
     * InjectedFieldSignature strings tell them apart because their parameter types are the same.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.preferencesStore")
    public static void injectPreferencesStore(MainActivity instance, app.session.PreferencesStore preferencesStore) {
        instance.preferencesStore = preferencesStore;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.coresSelection")
    public static void injectCoresSelection(MainActivity instance, app.coreoptions.CoresSelection coresSelection) {
        instance.coresSelection = coresSelection;
    }

    /**
     * The parameter type is CacheResetter although the field is named appSettings. The assignment
     * compiles only if MainActivity declares appSettings with a type that a CacheResetter can be
     * assigned to.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.appSettings")
    public static void injectAppSettings(MainActivity instance, com.mellemex.uturn.app.shared.settings.CacheResetter appSettings) {
        instance.appSettings = appSettings;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.touchControllerSettingsManager")
    public static void injectTouchControllerSettingsManager(MainActivity instance, com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager touchControllerSettingsManager) {
        instance.touchControllerSettingsManager = touchControllerSettingsManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.directoriesManager")
    public static void injectDirectoriesManager(MainActivity instance, app.storage3.StorageManager2 directoriesManager) {
        instance.directoriesManager = directoriesManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.permissionHelper")
    public static void injectPermissionHelper(MainActivity instance, com.mellemex.uturn.app.shared.input.InputPermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    /**
     * The method name comes from prefixing the field name injectedClient with inject. That gives
     * the doubled word; it is not a second injection step.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.injectedClient")
    public static void injectInjectedClient(MainActivity instance, okhttp3.OkHttpClient injectedClient) {
        instance.injectedClient = injectedClient;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.injectedService")
    public static void injectInjectedService(MainActivity instance, download.DownloadManager injectedService) {
        instance.injectedService = injectedService;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.injectedProvider")
    public static void injectInjectedProvider(MainActivity instance, androidx.work.WorkManager injectedProvider) {
        instance.injectedProvider = injectedProvider;
    }

    /**
     * Stores the ImageLoader reference given; nothing here configures it or registers it anywhere
     * else.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.imageLoader")
    public static void injectImageLoader(MainActivity instance, coil.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.storyManager")
    public static void injectStoryManager(MainActivity instance, com.mellemex.uturn.app.mobile.feature.story.StoryManager storyManager) {
        instance.storyManager = storyManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.sessionManager")
    public static void injectSessionManager(MainActivity instance, app.session2.SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.sessionAuthority")
    public static void injectSessionAuthority(MainActivity instance, app.session3.SessionRevoker sessionAuthority) {
        instance.sessionAuthority = sessionAuthority;
    }

    /**
     * Second PreferencesStore setter. Passing the same object to both this and
     * injectPreferencesStore makes the two fields share it; passing different ones keeps them
     * apart.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.preferencesStoreUi")
    public static void injectPreferencesStoreUi(MainActivity instance, app.session.PreferencesStore preferencesStoreUi) {
        instance.preferencesStoreUi = preferencesStoreUi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.updateServiceManager")
    public static void injectUpdateServiceManager(MainActivity instance, app.session2.UpdatePrefs updateServiceManager) {
        instance.updateServiceManager = updateServiceManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.profileApi")
    public static void injectProfileApi(MainActivity instance, com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi profileApi) {
        instance.profileApi = profileApi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.bazaarPurchaseApi")
    public static void injectBazaarPurchaseApi(MainActivity instance, com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi bazaarPurchaseApi) {
        instance.bazaarPurchaseApi = bazaarPurchaseApi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.permissionLauncherFlag")
    public static void injectPermissionLauncherFlag(MainActivity instance, app.troubleshooting.RomLikeSyncer permissionLauncherFlag) {
        instance.permissionLauncherFlag = permissionLauncherFlag;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.installationSyncCoordinator")
    public static void injectInstallationSyncCoordinator(MainActivity instance, app.push2.PushSessionSync installationSyncCoordinator) {
        instance.installationSyncCoordinator = installationSyncCoordinator;
    }

    /**
     * The parameter type is EventTracker and the field is analyticsTracker. As with every setter,
     * the field name is taken from the signature string and the assignment below, not from the
     * type.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.analyticsTracker")
    public static void injectAnalyticsTracker(MainActivity instance, app.push.EventTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.fileCleaner")
    public static void injectFileCleaner(MainActivity instance, app.launch.FileUnZipper fileCleaner) {
        instance.fileCleaner = fileCleaner;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.retrogradeApi")
    public static void injectRetrogradeApi(MainActivity instance, com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService retrogradeApi) {
        instance.retrogradeApi = retrogradeApi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.networkObserver")
    public static void injectNetworkObserver(MainActivity instance, app.launch.NetworkMonitor networkObserver) {
        instance.networkObserver = networkObserver;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.apolloClient")
    public static void injectApolloClient(MainActivity instance, ApolloClient apolloClient) {
        instance.apolloClient = apolloClient;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.apolloErrorHandler")
    public static void injectApolloErrorHandler(MainActivity instance, app.launch.ApolloErrorMapper apolloErrorHandler) {
        instance.apolloErrorHandler = apolloErrorHandler;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.systemHelper")
    public static void injectSystemHelper(MainActivity instance, app.launch.RetrofitErrorHandler systemHelper) {
        instance.systemHelper = systemHelper;
    }

    /**
     * Only stores the scope reference. Any cancellation of work launched in it is outside this
     * class.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.applicationScope")
    public static void injectApplicationScope(MainActivity instance, kotlinx.coroutines.CoroutineScope applicationScope) {
        instance.applicationScope = applicationScope;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.baseGen")
    public static void injectBaseGen(MainActivity instance, app.session.RomUrlResolver baseGen) {
        // A plain assignment like the others. The value's type, RomUrlResolver, is what the
        // provider passed at position thirty-three of create must yield.
        instance.baseGen = baseGen;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.maintenanceStatusRepository")
    public static void injectMaintenanceStatusRepository(MainActivity instance, com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor maintenanceStatusRepository) {
        instance.maintenanceStatusRepository = maintenanceStatusRepository;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.maintenanceScheduler")
    public static void injectMaintenanceScheduler(MainActivity instance, com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler maintenanceScheduler) {
        instance.maintenanceScheduler = maintenanceScheduler;
    }

    /**
     * Fills storageOverViewManager with a StorageInfoProvider. The matching provider is fetched
     * eagerly in injectMembers, unlike the Lazy field.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.storageOverViewManager")
    public static void injectStorageOverViewManager(MainActivity instance, app.storage2.StorageInfoProvider storageOverViewManager) {
        instance.storageOverViewManager = storageOverViewManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.titleThemeAudioManager")
    public static void injectTitleThemeAudioManager(MainActivity instance, app.titletheme.TitleThemeAudio titleThemeAudioManager) {
        instance.titleThemeAudioManager = titleThemeAudioManager;
    }

    /**
     * One of three LAN-related setters at the end; each writes its own field and none depends on
     * the others having been set first.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanMultiplayerManager")
    public static void injectLanMultiplayerManager(MainActivity instance, app.lan2.LanRendezvous lanMultiplayerManager) {
        instance.lanMultiplayerManager = lanMultiplayerManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanLobbyGate")
    public static void injectLanLobbyGate(MainActivity instance, com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager lanLobbyGate) {
        instance.lanLobbyGate = lanLobbyGate;
    }

    /**
     * Last of the forty setters. Like the rest it accepts null and stores it unchanged, so a
     * non-null value must come from injectMembers or from whoever calls it directly.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanForegroundCoordinator")
    public static void injectLanForegroundCoordinator(MainActivity instance, app.lan.LanGameObserver lanForegroundCoordinator) {
        instance.lanForegroundCoordinator = lanForegroundCoordinator;
    }
}
