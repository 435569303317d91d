/*
 * Assembles a LocalNetworkPeerManager from eleven dependencies: the application Context, Gson,
 * SharedPreferences, the RetrogradeDatabase, storage, pending-operation and library-scan services,
 * a CoroutineScope and three stores. create() records one provider per dependency, get() draws a
 * value from each in parameter order and calls the static localNetworkPeerManager, which forwards
 * all of them to the module's companion method and rejects a null result. Only SharedPreferences
 * travels as a Lazy; every other dependency is fully resolved before the manager exists.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UturnApplicationModule_Companion_LocalNetworkPeerManagerFactory implements Factory<LocalNetworkPeerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  // Not called by get() itself; it is wrapped so the SharedPreferences are produced only when the
  // manager first asks for them.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  // Yields a StorageInfoProvider even though it is named for storageOverViewManager, the name
  // under which it is passed on.
  private final Provider<StorageInfoProvider> storageOverViewManagerProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  // Yields a LibraryScanCoordinator, handed on under the name maintenanceCoordinator.
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  // Provider of CoroutineScope, passed on as applicationScope. This factory does nothing else with it.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider;

  private final Provider<MultiplayerSettingsStore> multiplayerSettingsStoreProvider;

  // Yields a LocalTransferQueueStore, passed on as transferQueueStore.
  private final Provider<LocalTransferQueueStore> transferQueueStoreProvider;

  // All eleven provider types differ, so passing them in the wrong order fails to compile instead
  // of mixing dependencies up; the order must stay the same here, in create() and in
  // localNetworkPeerManager.
  private UturnApplicationModule_Companion_LocalNetworkPeerManagerFactory(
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
    // Only stores the providers; none is called, so building the factory creates none of the
    // dependencies.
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
    // Arguments evaluate left to right, so providers are asked from Context through the transfer
    // queue store in declaration order; if one throws, the later ones are not asked and no manager
    // is built. A new Lazy is made on each call.
    return localNetworkPeerManager(contextProvider.get(), gsonProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider), retrogradeDatabaseProvider.get(), storageOverViewManagerProvider.get(), pendingOperationsMonitorProvider.get(), maintenanceCoordinatorProvider.get(), applicationScopeProvider.get(), libraryImportDescriptorStoreProvider.get(), multiplayerSettingsStoreProvider.get(), transferQueueStoreProvider.get());
  }

  // The only entry point, as the constructor is private; takes the same eleven providers in the
  // same order.
  public static UturnApplicationModule_Companion_LocalNetworkPeerManagerFactory create(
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
    return new UturnApplicationModule_Companion_LocalNetworkPeerManagerFactory(contextProvider, gsonProvider, sharedPreferencesProvider, retrogradeDatabaseProvider, storageOverViewManagerProvider, pendingOperationsMonitorProvider, maintenanceCoordinatorProvider, applicationScopeProvider, libraryImportDescriptorStoreProvider, multiplayerSettingsStoreProvider, transferQueueStoreProvider);
  }

  // Lets a caller build the manager from ready values with no providers at all; get() also passes
  // through here.
  public static LocalNetworkPeerManager localNetworkPeerManager(Context context, Gson gson,
      Lazy<SharedPreferences> sharedPreferences, RetrogradeDatabase retrogradeDatabase,
      StorageInfoProvider storageOverViewManager,
      PendingOperationsMonitor pendingOperationsMonitor,
      LibraryScanCoordinator maintenanceCoordinator, CoroutineScope applicationScope,
      LibraryImportDescriptorStore libraryImportDescriptorStore,
      MultiplayerSettingsStore multiplayerSettingsStore, LocalTransferQueueStore transferQueueStore) {
    // A null from the companion method throws NullPointerException instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.localNetworkPeerManager(context, gson, sharedPreferences, retrogradeDatabase, storageOverViewManager, pendingOperationsMonitor, maintenanceCoordinator, applicationScope, libraryImportDescriptorStore, multiplayerSettingsStore, transferQueueStore));
  }
}
