/*
 * Sets the injected fields of a UturnApplication from eleven providers. create() stores the
 * providers, and each injectMembers call assigns every field through the matching static inject
 * method. The worker factory and StorageManager2 are fetched at once, while the other nine fields
 * receive Dagger Lazy wrappers whose objects are built only on their first get(). The static
 * methods do plain assignment, so other code can also set one field without the rest.
 */
package com.mellemex.uturn.app;

import app.push.ConsentStore;
import app.push.ConsentApplier;
import app.push.PushPermissionTracker;

import app.trustedtime.TrustedTimeRefreshCoordinator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.lan.LanGameObserver;

import app.alralin.SybeNoController;

import app.storage3.StorageManager2;

import app.push2.NotificationChannels;

import app.push2.PushSessionSync;

import download.DownloadManager;

@DaggerGenerated
@QualifierMetadata
public final class UturnApplication_MembersInjector implements MembersInjector<UturnApplication> {
    /**
     * Asked for a value on every injection.
     */
    private final Provider<androidx.hilt.work.HiltWorkerFactory> workerFactoryProvider;

    /**
     * Provides StorageManager2 for the field named directoriesManager; along with the worker
     * factory, it is the only dependency fetched outright rather than wrapped in Lazy.
     */
    private final Provider<StorageManager2> directoriesManagerProvider;

    private final Provider<DownloadManager> zennonexProvider;

    /**
     * This and the next three providers follow the target field names, not their types:
     * telemetryGate takes a ConsentApplier, telemetryConsentStore a ConsentStore,
     * installationSyncCoordinator a PushSessionSync and telemetryUserProperties a
     * PushPermissionTracker.
     */
    private final Provider<ConsentApplier> telemetryGateProvider;

    private final Provider<ConsentStore> telemetryConsentStoreProvider;

    private final Provider<PushSessionSync> installationSyncCoordinatorProvider;

    private final Provider<PushPermissionTracker> telemetryUserPropertiesProvider;

    private final Provider<NotificationChannels> pushNotificationChannelsProvider;

    /**
     * sybeNoManager takes a SybeNoController, and lanForegroundCoordinator, further down, takes a
     * LanGameObserver.
     */
    private final Provider<SybeNoController> sybeNoManagerProvider;

    private final Provider<TrustedTimeRefreshCoordinator> trustedTimeRefreshCoordinatorProvider;

    private final Provider<LanGameObserver> lanForegroundCoordinatorProvider;

    /**
     * Stores the providers without calling any of them; nothing is built until injectMembers runs.
     */
    private UturnApplication_MembersInjector(Provider<androidx.hilt.work.HiltWorkerFactory> workerFactoryProvider,
            Provider<StorageManager2> directoriesManagerProvider,
            Provider<DownloadManager> zennonexProvider,
            Provider<ConsentApplier> telemetryGateProvider,
            Provider<ConsentStore> telemetryConsentStoreProvider,
            Provider<PushSessionSync> installationSyncCoordinatorProvider,
            Provider<PushPermissionTracker> telemetryUserPropertiesProvider,
            Provider<NotificationChannels> pushNotificationChannelsProvider,
            Provider<SybeNoController> sybeNoManagerProvider,
            Provider<TrustedTimeRefreshCoordinator> trustedTimeRefreshCoordinatorProvider,
            Provider<LanGameObserver> lanForegroundCoordinatorProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
        this.directoriesManagerProvider = directoriesManagerProvider;
        this.zennonexProvider = zennonexProvider;
        this.telemetryGateProvider = telemetryGateProvider;
        this.telemetryConsentStoreProvider = telemetryConsentStoreProvider;
        this.installationSyncCoordinatorProvider = installationSyncCoordinatorProvider;
        this.telemetryUserPropertiesProvider = telemetryUserPropertiesProvider;
        this.pushNotificationChannelsProvider = pushNotificationChannelsProvider;
        this.sybeNoManagerProvider = sybeNoManagerProvider;
        this.trustedTimeRefreshCoordinatorProvider = trustedTimeRefreshCoordinatorProvider;
        this.lanForegroundCoordinatorProvider = lanForegroundCoordinatorProvider;
    }

    /**
     * Arguments follow the constructor's order; because each provider has a different type
     * argument, passing two in swapped positions fails to compile instead of filling the wrong
     * field.
     */
    public static MembersInjector<UturnApplication> create(Provider<androidx.hilt.work.HiltWorkerFactory> workerFactoryProvider,
            Provider<StorageManager2> directoriesManagerProvider,
            Provider<DownloadManager> zennonexProvider,
            Provider<ConsentApplier> telemetryGateProvider,
            Provider<ConsentStore> telemetryConsentStoreProvider,
            Provider<PushSessionSync> installationSyncCoordinatorProvider,
            Provider<PushPermissionTracker> telemetryUserPropertiesProvider,
            Provider<NotificationChannels> pushNotificationChannelsProvider,
            Provider<SybeNoController> sybeNoManagerProvider,
            Provider<TrustedTimeRefreshCoordinator> trustedTimeRefreshCoordinatorProvider,
            Provider<LanGameObserver> lanForegroundCoordinatorProvider) {
      return new UturnApplication_MembersInjector(workerFactoryProvider, directoriesManagerProvider, zennonexProvider, telemetryGateProvider, telemetryConsentStoreProvider, installationSyncCoordinatorProvider, telemetryUserPropertiesProvider, pushNotificationChannelsProvider, sybeNoManagerProvider, trustedTimeRefreshCoordinatorProvider, lanForegroundCoordinatorProvider);
    }

    /**
     * Fields are set in declaration order, one call per field, each through its static inject
     * method so every assignment lives in one place.
     */
    @Override
    public void injectMembers(UturnApplication instance) {
        // These two get() calls run during injection, so building a HiltWorkerFactory or
        // StorageManager2 happens inside application startup, and an exception from either stops
        // injection before any later field is set.
        injectWorkerFactory(instance, workerFactoryProvider.get());
        injectDirectoriesManager(instance, directoriesManagerProvider.get());
        // DoubleCheck.lazy defers creation: the first get() on the field asks the provider, and
        // later calls on the same Lazy return that value, while a get() that throws leaves it
        // unset so the next get() tries again.
        injectZennonex(instance, DoubleCheck.lazy(zennonexProvider));
        injectTelemetryGate(instance, DoubleCheck.lazy(telemetryGateProvider));
        injectTelemetryConsentStore(instance, DoubleCheck.lazy(telemetryConsentStoreProvider));
        injectInstallationSyncCoordinator(instance, DoubleCheck.lazy(installationSyncCoordinatorProvider));
        injectTelemetryUserProperties(instance, DoubleCheck.lazy(telemetryUserPropertiesProvider));
        injectPushNotificationChannels(instance, DoubleCheck.lazy(pushNotificationChannelsProvider));
        injectSybeNoManager(instance, DoubleCheck.lazy(sybeNoManagerProvider));
        injectTrustedTimeRefreshCoordinator(instance, DoubleCheck.lazy(trustedTimeRefreshCoordinatorProvider));
        injectLanForegroundCoordinator(instance, DoubleCheck.lazy(lanForegroundCoordinatorProvider));
    }

    /**
     * Public and static, so code outside injectMembers can set this one field; the annotation
     * names the field that receives the value.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.workerFactory")
    public static void injectWorkerFactory(UturnApplication instance, androidx.hilt.work.HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    /**
     * Stores the object itself, so the field needs no get() call before use.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.directoriesManager")
    public static void injectDirectoriesManager(UturnApplication instance,
            StorageManager2 directoriesManager) {
        instance.directoriesManager = directoriesManager;
    }

    /**
     * The zennonex field holds a Lazy, not a DownloadManager. The first get() on it constructs the
     * manager.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.zennonex")
    public static void injectZennonex(UturnApplication instance, Lazy<DownloadManager> zennonex) {
        instance.zennonex = zennonex;
    }

    /**
     * Holding the wrapper builds nothing; the ConsentApplier is created on the first
     * telemetryGate.get().
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.telemetryGate")
    public static void injectTelemetryGate(UturnApplication instance,
            Lazy<ConsentApplier> telemetryGate) {
        instance.telemetryGate = telemetryGate;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.telemetryConsentStore")
    public static void injectTelemetryConsentStore(UturnApplication instance,
            Lazy<ConsentStore> telemetryConsentStore) {
        instance.telemetryConsentStore = telemetryConsentStore;
    }

    /**
     * No null check is made; whatever Lazy is passed replaces the field as is.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.installationSyncCoordinator")
    public static void injectInstallationSyncCoordinator(UturnApplication instance,
            Lazy<PushSessionSync> installationSyncCoordinator) {
        instance.installationSyncCoordinator = installationSyncCoordinator;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.telemetryUserProperties")
    public static void injectTelemetryUserProperties(UturnApplication instance,
            Lazy<PushPermissionTracker> telemetryUserProperties) {
        instance.telemetryUserProperties = telemetryUserProperties;
    }

    /**
     * Setting this field creates no NotificationChannels; that waits for the field's first get().
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.pushNotificationChannels")
    public static void injectPushNotificationChannels(UturnApplication instance,
            Lazy<NotificationChannels> pushNotificationChannels) {
        instance.pushNotificationChannels = pushNotificationChannels;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.sybeNoManager")
    public static void injectSybeNoManager(UturnApplication instance,
            Lazy<SybeNoController> sybeNoManager) {
        instance.sybeNoManager = sybeNoManager;
    }

    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.trustedTimeRefreshCoordinator")
    public static void injectTrustedTimeRefreshCoordinator(UturnApplication instance,
            Lazy<TrustedTimeRefreshCoordinator> trustedTimeRefreshCoordinator) {
        instance.trustedTimeRefreshCoordinator = trustedTimeRefreshCoordinator;
    }

    /**
     * This is the last field injectMembers sets, so it is assigned only if every earlier step,
     * including both eager get() calls, completed.
     */
    @InjectedFieldSignature("com.mellemex.uturn.app.UturnApplication.lanForegroundCoordinator")
    public static void injectLanForegroundCoordinator(UturnApplication instance,
            Lazy<LanGameObserver> lanForegroundCoordinator) {
        instance.lanForegroundCoordinator = lanForegroundCoordinator;
    }
}
