/*
 * Supplies the singleton-scoped DownloadCleaner by assembling ten dependencies. Eight are resolved
 * immediately: an application Context, RetrogradeDatabase, DownloadManager,
 * LibraryScanCoordinator, LibraryImportDescriptorStore, LastDiscStore, WorkManager and an IO
 * coroutine dispatcher. J2meRepository and LocalNetworkPeerManager are handed over as lazy
 * wrappers instead. The static create method stores the providers, and get resolves them and calls
 * newInstance, which only invokes the constructor.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager;
import com.mellemex.uturn.app.shared.j2me.J2meRepository;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.launch2.LastDiscStore;

import download.DownloadManager;

/**
 * The qualifiers mark the Context as the application context and the dispatcher as the IO
 * dispatcher, so the component supplies those specific bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class LocalGameFilesService_Factory implements Factory<DownloadCleaner> {
  private final Provider<Context> contextProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<DownloadManager> zennonexProvider;

  // Never read directly here. get wraps it in DoubleCheck.lazy, so the repository is obtained only
  // when the cleaner first asks for it.
  private final Provider<J2meRepository> j2meRepositoryProvider;

  // Wrapped the same way as the J2ME repository, which defers obtaining the peer manager until
  // first use.
  private final Provider<LocalNetworkPeerManager> peerManagerProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<LibraryImportDescriptorStore> descriptorStoreProvider;

  private final Provider<LastDiscStore> discStoreProvider;

  private final Provider<androidx.work.WorkManager> workManagerProvider;

  private final Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private LocalGameFilesService_Factory(Provider<Context> contextProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<DownloadManager> zennonexProvider,
      Provider<J2meRepository> j2meRepositoryProvider,
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<LastDiscStore> discStoreProvider, Provider<androidx.work.WorkManager> workManagerProvider,
      Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.zennonexProvider = zennonexProvider;
    this.j2meRepositoryProvider = j2meRepositoryProvider;
    this.peerManagerProvider = peerManagerProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.descriptorStoreProvider = descriptorStoreProvider;
    this.discStoreProvider = discStoreProvider;
    this.workManagerProvider = workManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DownloadCleaner get() {
    // DoubleCheck.lazy memoizes: the first get on each Lazy calls its provider, and later calls
    // return that same object under thread-safe double-checked locking. The eight eager providers
    // all run before construction, so if any of them throws, no cleaner is built. Each call of
    // this method creates new Lazy wrappers.
    return newInstance(contextProvider.get(), databaseProvider.get(), zennonexProvider.get(), DoubleCheck.lazy(j2meRepositoryProvider), DoubleCheck.lazy(peerManagerProvider), maintenanceCoordinatorProvider.get(), descriptorStoreProvider.get(), discStoreProvider.get(), workManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static LocalGameFilesService_Factory create(Provider<Context> contextProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<DownloadManager> zennonexProvider,
      Provider<J2meRepository> j2meRepositoryProvider,
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<LastDiscStore> discStoreProvider, Provider<androidx.work.WorkManager> workManagerProvider,
      Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    return new LocalGameFilesService_Factory(contextProvider, databaseProvider, zennonexProvider, j2meRepositoryProvider, peerManagerProvider, maintenanceCoordinatorProvider, descriptorStoreProvider, discStoreProvider, workManagerProvider, ioDispatcherProvider);
  }

  // Two parameters take Lazy handles rather than instances. Anyone building the cleaner by hand
  // must pass Lazy objects, not the repository or peer manager directly.
  public static DownloadCleaner newInstance(Context context, RetrogradeDatabase database,
      DownloadManager zennonex, Lazy<J2meRepository> j2meRepository,
      Lazy<LocalNetworkPeerManager> peerManager,
      LibraryScanCoordinator maintenanceCoordinator,
      LibraryImportDescriptorStore descriptorStore, LastDiscStore discStore,
      androidx.work.WorkManager workManager, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return new DownloadCleaner(context, database, zennonex, j2meRepository, peerManager, maintenanceCoordinator, descriptorStore, discStore, workManager, ioDispatcher);
  }
}
