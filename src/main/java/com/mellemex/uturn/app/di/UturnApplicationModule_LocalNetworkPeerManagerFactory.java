/*
 * Assembles a LocalNetworkPeerManager from eleven dependencies: the application Context, Gson,
 * SharedPreferences, the RetrogradeDatabase, storage info, pending-operation monitoring, library
 * scan coordination, a CoroutineScope, import descriptors, multiplayer settings and a transfer
 * queue store. create captures one provider for each dependency. get resolves them in the
 * constructor's parameter order and delegates to UturnApplicationModule.localNetworkPeerManager.
 * SharedPreferences alone is passed as a dagger Lazy, so the preferences are not obtained while
 * the manager is being built. No instance is kept here, and each get builds again through the
 * module.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineScope;

import app.storage2.StorageInfoProvider;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalTransferQueueStore;
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_LocalNetworkPeerManagerFactory implements Factory<LocalNetworkPeerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stored as a plain Provider, but get hands it on wrapped in a Lazy rather than resolving it.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  /**
   * Named storageOverViewManager in the module signature but typed StorageInfoProvider; the type
   * decides which binding is injected.
   */
  private final Provider<StorageInfoProvider> storageOverViewManagerProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  /**
   * Holds a LibraryScanCoordinator despite the maintenanceCoordinator name.
   */
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  /**
   * Supplies the CoroutineScope passed on as applicationScope; this factory neither creates nor
   * cancels the scope.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider;

  private final Provider<MultiplayerSettingsStore> multiplayerSettingsStoreProvider;

  private final Provider<LocalTransferQueueStore> transferQueueStoreProvider;

  /**
   * Private, so instances come only through create. The parameter order here, in create and in the
   * module method must stay aligned, because every provider is forwarded by position.
   */
  private UturnApplicationModule_LocalNetworkPeerManagerFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<StorageInfoProvider> storageOverViewManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider,
      Provider<MultiplayerSettingsStore> multiplayerSettingsStoreProvider,
      Provider<LocalTransferQueueStore> transferQueueStoreProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.storageOverViewManagerProvider = storageOverViewManagerProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.libraryImportDescriptorStoreProvider = libraryImportDescriptorStoreProvider;
    this.multiplayerSettingsStoreProvider = multiplayerSettingsStoreProvider;
    this.transferQueueStoreProvider = transferQueueStoreProvider;
  }

  @Override
  public LocalNetworkPeerManager get() {
    // DoubleCheck.lazy makes a new memoizing Lazy on each call, which asks the preferences
    // provider at most once and only on its first get. The other ten values are resolved eagerly,
    // in parameter order, before the module method runs, and an exception from any provider means
    // no manager is built.
    return localNetworkPeerManager(contextProvider.get(), gsonProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider), retrogradeDatabaseProvider.get(), storageOverViewManagerProvider.get(), pendingOperationsMonitorProvider.get(), maintenanceCoordinatorProvider.get(), applicationScopeProvider.get(), libraryImportDescriptorStoreProvider.get(), multiplayerSettingsStoreProvider.get(), transferQueueStoreProvider.get());
  }

  /**
   * Called by the graph with one provider for each dependency. Nothing is resolved at this point,
   * so the factory can be wired before any dependency has an instance.
   */
  public static UturnApplicationModule_LocalNetworkPeerManagerFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<StorageInfoProvider> storageOverViewManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider,
      Provider<MultiplayerSettingsStore> multiplayerSettingsStoreProvider,
      Provider<LocalTransferQueueStore> transferQueueStoreProvider) {
    return new UturnApplicationModule_LocalNetworkPeerManagerFactory(contextProvider, gsonProvider, sharedPreferencesProvider, retrogradeDatabaseProvider, storageOverViewManagerProvider, pendingOperationsMonitorProvider, maintenanceCoordinatorProvider, applicationScopeProvider, libraryImportDescriptorStoreProvider, multiplayerSettingsStoreProvider, transferQueueStoreProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values, including a ready Lazy, so
   * they can build the manager without going through providers.
   */
  public static LocalNetworkPeerManager localNetworkPeerManager(Context context, Gson gson,
      Lazy<SharedPreferences> sharedPreferences, RetrogradeDatabase retrogradeDatabase,
      StorageInfoProvider storageOverViewManager,
      PendingOperationsMonitor pendingOperationsMonitor,
      LibraryScanCoordinator maintenanceCoordinator, CoroutineScope applicationScope,
      LibraryImportDescriptorStore libraryImportDescriptorStore,
      MultiplayerSettingsStore multiplayerSettingsStore,
      LocalTransferQueueStore transferQueueStore) {
    // A null returned by the module method becomes a NullPointerException, so callers of get
    // always receive a non-null manager.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.localNetworkPeerManager(context, gson, sharedPreferences, retrogradeDatabase, storageOverViewManager, pendingOperationsMonitor, maintenanceCoordinator, applicationScope, libraryImportDescriptorStore, multiplayerSettingsStore, transferQueueStore));
  }
}
