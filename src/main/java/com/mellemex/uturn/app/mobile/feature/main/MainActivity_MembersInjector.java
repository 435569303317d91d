package com.mellemex.uturn.app.mobile.feature.main;

import kotlinx.coroutines.CoroutineScope;

import coil.ImageLoader;

import app.storage2.StorageInfoProvider;

import app.launch.FileUnZipper;
import app.launch.ApolloErrorMapper;
import app.launch.RetrofitErrorHandler;
import app.launch.NetworkMonitor;

import app.session2.SessionManager;
import app.session2.GameInteractor;
import app.session2.UpdatePrefs;

import com.mellemex.touchinput.radial.settings.RadialSettings;
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi;
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi;
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;
import com.mellemex.uturn.app.mobile.feature.story.StoryManager;
import com.mellemex.uturn.app.shared.library.DownloadCleaner;
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler;
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceMonitor;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.lan.LanGameObserver;

import app.coreoptions.CoresSelection;

import okhttp3.OkHttpClient;

import app.troubleshooting.RomLikeSyncer;

import t5.N_2;

import app.storage3.StorageManager2;

import app.push2.PushSessionSync;

import app.push.EventTracker;

import Ud.a_2;

import app.session3.SessionRevoker;

import app.session.PreferencesStore;
import app.session.RomUrlResolver;

import app.titletheme.TitleThemeAudio;

import app.lan2.LanRendezvous;

import app.bios.BiosLocator;

import com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import com.mellemex.uturn.app.shared.settings.CacheResetter;

import O6.c_2;

import gametask.GameLaunchTaskHandler;

import savesync.SaveSyncManager;

/**
 * Fills forty fields on a MainActivity from forty providers, one provider per field. Thirty-nine
 * fields get an instance that is resolved when injectMembers runs. Only localGameFilesService gets
 * a Lazy wrapper, which defers that resolution. Adding a field means touching the field list, the
 * constructor, create, injectMembers and a new static inject method together.
 */
@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Fields are listed by name, and that order has no effect. The order that matters is the
     * parameter order of the constructor and create, which injectMembers also follows.
     */
    private final Provider<EventTracker> analyticsTrackerProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<c_2> apolloClientProvider;
    private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;
    /**
     * Field names follow the MainActivity fields they feed, not the bound types. For example,
     * baseGenProvider holds a RomUrlResolver and settingsInteractorProvider holds a CacheResetter,
     * so search by the type when tracing a binding.
     */
    private final Provider<RomUrlResolver> baseGenProvider;
    private final Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider;
    private final Provider<BiosLocator> biosManagerProvider;
    private final Provider<CoresSelection> coresSelectionProvider;
    private final Provider<CoroutineScope> coroutineScopeProvider;
    private final Provider<StorageManager2> directoriesManagerProvider;
    private final Provider<FileUnZipper> fileUnZipperProvider;
    private final Provider<GameInteractor> gameInteractorProvider;
    private final Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<InputDeviceManager2> inputDeviceManagerProvider;
    private final Provider<PushSessionSync> installationSyncCoordinatorProvider;
    private final Provider<a_2> zennonexProvider;
    private final Provider<LanGameObserver> lanForegroundCoordinatorProvider;
    private final Provider<LobbyLeaseManager> lanLobbyGateProvider;
    private final Provider<LanRendezvous> lanMultiplayerManagerProvider;
    private final Provider<DownloadCleaner> localGameFilesServiceProvider;
    private final Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider;
    private final Provider<LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider;
    private final Provider<NetworkMonitor> networkObserverProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<RetrofitErrorHandler> retrofitErrorHandlerProvider;
    private final Provider<RetrogradeDatabase> retrogradeDbProvider;
    private final Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider;
    private final Provider<SaveSyncManager> saveSyncManagerProvider;
    private final Provider<SessionRevoker> sessionAuthorityProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<CacheResetter> settingsInteractorProvider;
    private final Provider<PreferencesStore> sharedValuesProvider;
    private final Provider<StorageInfoProvider> storageOverViewManagerProvider;
    private final Provider<StoryManager> storyManagerProvider;
    private final Provider<TitleThemeAudio> titleThemeAudioManagerProvider;
    private final Provider<RadialSettings> touchControllerSettingsManagerProvider;
    private final Provider<UpdatePrefs> updateServiceManagerProvider;
    private final Provider<N_2> workManagerProvider;

    /**
     * The constructor is private, so instances come only from create. Arguments are positional,
     * but all forty Provider type arguments are distinct, so passing two in swapped order fails to
     * compile rather than wiring the wrong dependency. No argument is checked for null here. A
     * null provider is stored as is and fails only when injectMembers calls get() on it.
     */
    private MainActivity_MembersInjector(Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider, Provider<SaveSyncManager> saveSyncManagerProvider, Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<DownloadCleaner> localGameFilesServiceProvider, Provider<GameInteractor> gameInteractorProvider, Provider<BiosLocator> biosManagerProvider, Provider<CoresSelection> coresSelectionProvider, Provider<CacheResetter> settingsInteractorProvider, Provider<RadialSettings> touchControllerSettingsManagerProvider, Provider<StorageManager2> directoriesManagerProvider, Provider<InputDeviceManager2> inputDeviceManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<a_2> zennonexProvider, Provider<N_2> workManagerProvider, Provider<ImageLoader> imageLoaderProvider, Provider<StoryManager> storyManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<SessionRevoker> sessionAuthorityProvider, Provider<PreferencesStore> sharedValuesProvider, Provider<UpdatePrefs> updateServiceManagerProvider, Provider<ProfileApi> profileApiProvider, Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider, Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider, Provider<PushSessionSync> installationSyncCoordinatorProvider, Provider<EventTracker> analyticsTrackerProvider, Provider<FileUnZipper> fileUnZipperProvider, Provider<ApiService> apiServiceProvider, Provider<NetworkMonitor> networkObserverProvider, Provider<c_2> apolloClientProvider, Provider<ApolloErrorMapper> apolloErrorHandlerProvider, Provider<RetrofitErrorHandler> retrofitErrorHandlerProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<RomUrlResolver> baseGenProvider, Provider<LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider, Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider, Provider<StorageInfoProvider> storageOverViewManagerProvider, Provider<TitleThemeAudio> titleThemeAudioManagerProvider, Provider<LanRendezvous> lanMultiplayerManagerProvider, Provider<LobbyLeaseManager> lanLobbyGateProvider, Provider<LanGameObserver> lanForegroundCoordinatorProvider) {
        this.gameLaunchTaskHandlerProvider = gameLaunchTaskHandlerProvider;
        this.saveSyncManagerProvider = saveSyncManagerProvider;
        this.retrogradeDbProvider = retrogradeDbProvider;
        this.localGameFilesServiceProvider = localGameFilesServiceProvider;
        this.gameInteractorProvider = gameInteractorProvider;
        this.biosManagerProvider = biosManagerProvider;
        this.coresSelectionProvider = coresSelectionProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.touchControllerSettingsManagerProvider = touchControllerSettingsManagerProvider;
        this.directoriesManagerProvider = directoriesManagerProvider;
        this.inputDeviceManagerProvider = inputDeviceManagerProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.zennonexProvider = zennonexProvider;
        this.workManagerProvider = workManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.storyManagerProvider = storyManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.sessionAuthorityProvider = sessionAuthorityProvider;
        this.sharedValuesProvider = sharedValuesProvider;
        this.updateServiceManagerProvider = updateServiceManagerProvider;
        this.profileApiProvider = profileApiProvider;
        this.bazaarPurchaseApiProvider = bazaarPurchaseApiProvider;
        this.romLikeSyncCoordinatorProvider = romLikeSyncCoordinatorProvider;
        this.installationSyncCoordinatorProvider = installationSyncCoordinatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.fileUnZipperProvider = fileUnZipperProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.networkObserverProvider = networkObserverProvider;
        this.apolloClientProvider = apolloClientProvider;
        this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
        this.retrofitErrorHandlerProvider = retrofitErrorHandlerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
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
     * This is the only way to build this injector. It takes the same forty providers in the same
     * order as the private constructor and adds no checks or defaults of its own.
     */
    public static MembersInjector<MainActivity> create(Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider, Provider<SaveSyncManager> saveSyncManagerProvider, Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<DownloadCleaner> localGameFilesServiceProvider, Provider<GameInteractor> gameInteractorProvider, Provider<BiosLocator> biosManagerProvider, Provider<CoresSelection> coresSelectionProvider, Provider<CacheResetter> settingsInteractorProvider, Provider<RadialSettings> touchControllerSettingsManagerProvider, Provider<StorageManager2> directoriesManagerProvider, Provider<InputDeviceManager2> inputDeviceManagerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<a_2> zennonexProvider, Provider<N_2> workManagerProvider, Provider<ImageLoader> imageLoaderProvider, Provider<StoryManager> storyManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<SessionRevoker> sessionAuthorityProvider, Provider<PreferencesStore> sharedValuesProvider, Provider<UpdatePrefs> updateServiceManagerProvider, Provider<ProfileApi> profileApiProvider, Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider, Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider, Provider<PushSessionSync> installationSyncCoordinatorProvider, Provider<EventTracker> analyticsTrackerProvider, Provider<FileUnZipper> fileUnZipperProvider, Provider<ApiService> apiServiceProvider, Provider<NetworkMonitor> networkObserverProvider, Provider<c_2> apolloClientProvider, Provider<ApolloErrorMapper> apolloErrorHandlerProvider, Provider<RetrofitErrorHandler> retrofitErrorHandlerProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<RomUrlResolver> baseGenProvider, Provider<LibraryMaintenanceMonitor> maintenanceStatusRepositoryProvider, Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider, Provider<StorageInfoProvider> storageOverViewManagerProvider, Provider<TitleThemeAudio> titleThemeAudioManagerProvider, Provider<LanRendezvous> lanMultiplayerManagerProvider, Provider<LobbyLeaseManager> lanLobbyGateProvider, Provider<LanGameObserver> lanForegroundCoordinatorProvider) {
        return new MainActivity_MembersInjector(gameLaunchTaskHandlerProvider, saveSyncManagerProvider, retrogradeDbProvider, localGameFilesServiceProvider, gameInteractorProvider, biosManagerProvider, coresSelectionProvider, settingsInteractorProvider, touchControllerSettingsManagerProvider, directoriesManagerProvider, inputDeviceManagerProvider, okHttpClientProvider, zennonexProvider, workManagerProvider, imageLoaderProvider, storyManagerProvider, sessionManagerProvider, sessionAuthorityProvider, sharedValuesProvider, updateServiceManagerProvider, profileApiProvider, bazaarPurchaseApiProvider, romLikeSyncCoordinatorProvider, installationSyncCoordinatorProvider, analyticsTrackerProvider, fileUnZipperProvider, apiServiceProvider, networkObserverProvider, apolloClientProvider, apolloErrorHandlerProvider, retrofitErrorHandlerProvider, coroutineScopeProvider, baseGenProvider, maintenanceStatusRepositoryProvider, maintenanceSchedulerProvider, storageOverViewManagerProvider, titleThemeAudioManagerProvider, lanMultiplayerManagerProvider, lanLobbyGateProvider, lanForegroundCoordinatorProvider);
    }

    /**
     * Resolves each provider in the order listed and assigns the result at once, so a provider's
     * get() runs before any later one is touched. If one get() throws, every field before it is
     * already set and every field after it is left unassigned. Whether a get() hands back a fresh
     * or a shared object depends on how that provider was bound, not on anything in this class.
     * Calling this twice on one activity resolves all forty again and overwrites the fields.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(MainActivity instance) {
        injectGameLaunchTaskHandler(instance, this.gameLaunchTaskHandlerProvider.get());
        injectSaveSyncManager(instance, this.saveSyncManagerProvider.get());
        injectRetrogradeDb(instance, this.retrogradeDbProvider.get());
        // Wrapping the provider in DoubleCheck.lazy means no DownloadCleaner is obtained during
        // injection. It is obtained on the first get() of the Lazy, and every later get() of that
        // same Lazy returns that first result. Each injectMembers call builds a new Lazy, so the
        // cached result belongs to one injection, not to the app.
        injectLocalGameFilesService(instance, DoubleCheck.lazy(this.localGameFilesServiceProvider));
        injectGameInteractor(instance, this.gameInteractorProvider.get());
        injectBiosManager(instance, this.biosManagerProvider.get());
        injectCoresSelection(instance, this.coresSelectionProvider.get());
        injectSettingsInteractor(instance, this.settingsInteractorProvider.get());
        injectTouchControllerSettingsManager(instance, this.touchControllerSettingsManagerProvider.get());
        injectDirectoriesManager(instance, this.directoriesManagerProvider.get());
        injectInputDeviceManager(instance, this.inputDeviceManagerProvider.get());
        injectOkHttpClient(instance, this.okHttpClientProvider.get());
        injectZennonex(instance, this.zennonexProvider.get());
        injectWorkManager(instance, this.workManagerProvider.get());
        injectImageLoader(instance, this.imageLoaderProvider.get());
        injectStoryManager(instance, this.storyManagerProvider.get());
        injectSessionManager(instance, this.sessionManagerProvider.get());
        injectSessionAuthority(instance, this.sessionAuthorityProvider.get());
        injectSharedValues(instance, this.sharedValuesProvider.get());
        injectUpdateServiceManager(instance, this.updateServiceManagerProvider.get());
        injectProfileApi(instance, this.profileApiProvider.get());
        injectBazaarPurchaseApi(instance, this.bazaarPurchaseApiProvider.get());
        injectRomLikeSyncCoordinator(instance, this.romLikeSyncCoordinatorProvider.get());
        injectInstallationSyncCoordinator(instance, this.installationSyncCoordinatorProvider.get());
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        injectFileUnZipper(instance, this.fileUnZipperProvider.get());
        injectApiService(instance, this.apiServiceProvider.get());
        injectNetworkObserver(instance, this.networkObserverProvider.get());
        injectApolloClient(instance, this.apolloClientProvider.get());
        injectApolloErrorHandler(instance, this.apolloErrorHandlerProvider.get());
        injectRetrofitErrorHandler(instance, this.retrofitErrorHandlerProvider.get());
        injectCoroutineScope(instance, this.coroutineScopeProvider.get());
        injectBaseGen(instance, this.baseGenProvider.get());
        injectMaintenanceStatusRepository(instance, this.maintenanceStatusRepositoryProvider.get());
        injectMaintenanceScheduler(instance, this.maintenanceSchedulerProvider.get());
        injectStorageOverViewManager(instance, this.storageOverViewManagerProvider.get());
        injectTitleThemeAudioManager(instance, this.titleThemeAudioManagerProvider.get());
        injectLanMultiplayerManager(instance, this.lanMultiplayerManagerProvider.get());
        injectLanLobbyGate(instance, this.lanLobbyGateProvider.get());
        injectLanForegroundCoordinator(instance, this.lanForegroundCoordinatorProvider.get());
    }

    /**
     * The annotation string must name the exact field that is written below. The method is public
     * and static so other code can set this one field without running the whole injector.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.gameLaunchTaskHandler")
    public static void injectGameLaunchTaskHandler(MainActivity instance, GameLaunchTaskHandler gameLaunchTaskHandler) {
        // Direct assignment needs MainActivity.gameLaunchTaskHandler to be visible from this
        // package. Making the field private stops this line from compiling. The same holds for
        // every inject method below.
        instance.gameLaunchTaskHandler = gameLaunchTaskHandler;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.saveSyncManager")
    public static void injectSaveSyncManager(MainActivity instance, SaveSyncManager saveSyncManager) {
        instance.saveSyncManager = saveSyncManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.retrogradeDb")
    public static void injectRetrogradeDb(MainActivity instance, RetrogradeDatabase retrogradeDb) {
        instance.retrogradeDb = retrogradeDb;
    }

    /**
     * This takes the Lazy itself, not a resolved DownloadCleaner. The field on MainActivity must
     * therefore be typed Lazy<DownloadCleaner>, and code reading it has to call get().
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.localGameFilesService")
    public static void injectLocalGameFilesService(MainActivity instance, Lazy<DownloadCleaner> localGameFilesService) {
        // The wrapper is stored as given, and nothing here calls get(). Any cost or failure of
        // obtaining a DownloadCleaner shows up at the activity's first get(), not during
        // injection.
        instance.localGameFilesService = localGameFilesService;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.gameInteractor")
    public static void injectGameInteractor(MainActivity instance, GameInteractor gameInteractor) {
        instance.gameInteractor = gameInteractor;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.biosManager")
    public static void injectBiosManager(MainActivity instance, BiosLocator biosManager) {
        instance.biosManager = biosManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.coresSelection")
    public static void injectCoresSelection(MainActivity instance, CoresSelection coresSelection) {
        instance.coresSelection = coresSelection;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.settingsInteractor")
    public static void injectSettingsInteractor(MainActivity instance, CacheResetter settingsInteractor) {
        instance.settingsInteractor = settingsInteractor;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.touchControllerSettingsManager")
    public static void injectTouchControllerSettingsManager(MainActivity instance, RadialSettings touchControllerSettingsManager) {
        instance.touchControllerSettingsManager = touchControllerSettingsManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.directoriesManager")
    public static void injectDirectoriesManager(MainActivity instance, StorageManager2 directoriesManager) {
        instance.directoriesManager = directoriesManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.inputDeviceManager")
    public static void injectInputDeviceManager(MainActivity instance, InputDeviceManager2 inputDeviceManager) {
        instance.inputDeviceManager = inputDeviceManager;
    }

    /**
     * The parameter type is kept exactly as declared. The field on MainActivity must have the same
     * type, or this assignment does not compile.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.okHttpClient")
    public static void injectOkHttpClient(MainActivity instance, OkHttpClient okHttpClient) {
        instance.okHttpClient = okHttpClient;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.zennonex")
    public static void injectZennonex(MainActivity instance, a_2 zennonex) {
        instance.zennonex = zennonex;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.workManager")
    public static void injectWorkManager(MainActivity instance, N_2 workManager) {
        instance.workManager = workManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.imageLoader")
    public static void injectImageLoader(MainActivity instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.storyManager")
    public static void injectStoryManager(MainActivity instance, StoryManager storyManager) {
        instance.storyManager = storyManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.sessionManager")
    public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.sessionAuthority")
    public static void injectSessionAuthority(MainActivity instance, SessionRevoker sessionAuthority) {
        // The field name sessionAuthority and the type SessionRevoker differ on purpose of this
        // mapping only by name. The annotation string above ties this method to the field, not to
        // the type.
        instance.sessionAuthority = sessionAuthority;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.sharedValues")
    public static void injectSharedValues(MainActivity instance, PreferencesStore sharedValues) {
        instance.sharedValues = sharedValues;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.updateServiceManager")
    public static void injectUpdateServiceManager(MainActivity instance, UpdatePrefs updateServiceManager) {
        instance.updateServiceManager = updateServiceManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.profileApi")
    public static void injectProfileApi(MainActivity instance, ProfileApi profileApi) {
        instance.profileApi = profileApi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.bazaarPurchaseApi")
    public static void injectBazaarPurchaseApi(MainActivity instance, BazaarPurchaseApi bazaarPurchaseApi) {
        instance.bazaarPurchaseApi = bazaarPurchaseApi;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.romLikeSyncCoordinator")
    public static void injectRomLikeSyncCoordinator(MainActivity instance, RomLikeSyncer romLikeSyncCoordinator) {
        instance.romLikeSyncCoordinator = romLikeSyncCoordinator;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.installationSyncCoordinator")
    public static void injectInstallationSyncCoordinator(MainActivity instance, PushSessionSync installationSyncCoordinator) {
        instance.installationSyncCoordinator = installationSyncCoordinator;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.analyticsTracker")
    public static void injectAnalyticsTracker(MainActivity instance, EventTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.fileUnZipper")
    public static void injectFileUnZipper(MainActivity instance, FileUnZipper fileUnZipper) {
        instance.fileUnZipper = fileUnZipper;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.apiService")
    public static void injectApiService(MainActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.networkObserver")
    public static void injectNetworkObserver(MainActivity instance, NetworkMonitor networkObserver) {
        instance.networkObserver = networkObserver;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.apolloClient")
    public static void injectApolloClient(MainActivity instance, c_2 apolloClient) {
        // The name apolloClient and the type c_2 must stay paired with the matching MainActivity
        // field. c_2 and OkHttpClient are different types, so mixing them up fails to compile.
        instance.apolloClient = apolloClient;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.apolloErrorHandler")
    public static void injectApolloErrorHandler(MainActivity instance, ApolloErrorMapper apolloErrorHandler) {
        instance.apolloErrorHandler = apolloErrorHandler;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.retrofitErrorHandler")
    public static void injectRetrofitErrorHandler(MainActivity instance, RetrofitErrorHandler retrofitErrorHandler) {
        instance.retrofitErrorHandler = retrofitErrorHandler;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.coroutineScope")
    public static void injectCoroutineScope(MainActivity instance, CoroutineScope coroutineScope) {
        // The value is assigned exactly as the provider returned it. Null is not rejected here, so
        // a null result reaches the activity's field unchanged.
        instance.coroutineScope = coroutineScope;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.baseGen")
    public static void injectBaseGen(MainActivity instance, RomUrlResolver baseGen) {
        instance.baseGen = baseGen;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.maintenanceStatusRepository")
    public static void injectMaintenanceStatusRepository(MainActivity instance, LibraryMaintenanceMonitor maintenanceStatusRepository) {
        instance.maintenanceStatusRepository = maintenanceStatusRepository;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.maintenanceScheduler")
    public static void injectMaintenanceScheduler(MainActivity instance, LibraryMaintenanceScheduler maintenanceScheduler) {
        instance.maintenanceScheduler = maintenanceScheduler;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.storageOverViewManager")
    public static void injectStorageOverViewManager(MainActivity instance, StorageInfoProvider storageOverViewManager) {
        instance.storageOverViewManager = storageOverViewManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.titleThemeAudioManager")
    public static void injectTitleThemeAudioManager(MainActivity instance, TitleThemeAudio titleThemeAudioManager) {
        instance.titleThemeAudioManager = titleThemeAudioManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanMultiplayerManager")
    public static void injectLanMultiplayerManager(MainActivity instance, LanRendezvous lanMultiplayerManager) {
        instance.lanMultiplayerManager = lanMultiplayerManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanLobbyGate")
    public static void injectLanLobbyGate(MainActivity instance, LobbyLeaseManager lanLobbyGate) {
        // The field name lanLobbyGate and the type LobbyLeaseManager differ. The three LAN-related
        // fields are set last, after every other dependency has already been resolved.
        instance.lanLobbyGate = lanLobbyGate;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.main.MainActivity.lanForegroundCoordinator")
    public static void injectLanForegroundCoordinator(MainActivity instance, LanGameObserver lanForegroundCoordinator) {
        // This is the fortieth and final assignment. If any earlier get() in injectMembers threw,
        // this field stays at its default value.
        instance.lanForegroundCoordinator = lanForegroundCoordinator;
    }
}
