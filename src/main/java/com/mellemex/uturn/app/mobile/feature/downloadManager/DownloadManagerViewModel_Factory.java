/*
 * Builds DownloadManagerViewModel for Dagger from ten Providers, one for each constructor
 * parameter, and resolves all of them each time get() runs. create() only stores the providers,
 * get() resolves them in exact constructor order, and newInstance() calls the constructor with
 * values the caller already holds. The application Context and the IO CoroutineDispatcher are
 * qualified bindings, as the QualifierMetadata annotation records. The empty ScopeMetadata leaves
 * the binding unscoped, so every get() yields a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.downloadManager;

import kotlinx.coroutines.CoroutineDispatcher;

import app.launch.NetworkMonitor;

import app.session.RomUrlResolver;

import download.DownloadManager;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.DownloadCleaner;
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;

import app.launch2.RomDownloadGrants;
import app.launch2.SessionTimeMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.download2.DownloadManagerViewModel;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class DownloadManagerViewModel_Factory implements Factory<DownloadManagerViewModel> {
  // Field names such as zennonexProvider or romReleaseAccessPolicyProvider do not follow their types;
  // each is paired with a newInstance parameter purely by position.
  private final Provider<DownloadManager> zennonexProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<NetworkMonitor> networkObserverProvider;

  // Supplies the DownloadCleaner, which is the fifth constructor argument.
  private final Provider<DownloadCleaner> localGameFilesServiceProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider;

  // Yields a SessionTimeMonitor; the neighbouring grants provider has a different type, so if the
  // two were swapped in get() the code would fail to compile rather than silently mix them up.
  private final Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider;

  private final Provider<RomDownloadGrants> romDownloadGrantStoreProvider;

  // This is the last constructor argument and is bound under the IO dispatcher qualifier listed in
  // the annotation.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DownloadManagerViewModel_Factory(
      Provider<DownloadManager> zennonexProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider,
      Provider<NetworkMonitor> networkObserverProvider,
      Provider<DownloadCleaner> localGameFilesServiceProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomDownloadGrants> romDownloadGrantStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only stores the providers, so no dependency is created until get() runs.
    this.zennonexProvider = zennonexProvider;
    this.baseGenProvider = baseGenProvider;
    this.appContextProvider = appContextProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.localGameFilesServiceProvider = localGameFilesServiceProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.libraryImportDescriptorStoreProvider = libraryImportDescriptorStoreProvider;
    this.romReleaseAccessPolicyProvider = romReleaseAccessPolicyProvider;
    this.romDownloadGrantStoreProvider = romDownloadGrantStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DownloadManagerViewModel get() {
    // Passes the resolved values in this order: download manager, URL resolver, context, network
    // monitor, cleaner, scan coordinator, descriptor store, session monitor, grants, dispatcher;
    // each value is shared or new as its own binding decides.
    return newInstance(zennonexProvider.get(), baseGenProvider.get(), appContextProvider.get(), networkObserverProvider.get(), localGameFilesServiceProvider.get(), maintenanceCoordinatorProvider.get(), libraryImportDescriptorStoreProvider.get(), romReleaseAccessPolicyProvider.get(), romDownloadGrantStoreProvider.get(), ioDispatcherProvider.get());
  }

  // The constructor is private, so this is the way to obtain the factory; the argument order
  // mirrors the field order.
  public static DownloadManagerViewModel_Factory create(
      Provider<DownloadManager> zennonexProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider,
      Provider<NetworkMonitor> networkObserverProvider,
      Provider<DownloadCleaner> localGameFilesServiceProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryImportDescriptorStore> libraryImportDescriptorStoreProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomDownloadGrants> romDownloadGrantStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DownloadManagerViewModel_Factory(zennonexProvider, baseGenProvider, appContextProvider, networkObserverProvider, localGameFilesServiceProvider, maintenanceCoordinatorProvider, libraryImportDescriptorStoreProvider, romReleaseAccessPolicyProvider, romDownloadGrantStoreProvider, ioDispatcherProvider);
  }

  // Works without providers; the storageDownloadManager parameter receives what zennonexProvider
  // supplies inside get().
  public static DownloadManagerViewModel newInstance(DownloadManager storageDownloadManager,
      RomUrlResolver romUrlResolver, Context appContext, NetworkMonitor networkMonitor,
      DownloadCleaner downloadCleaner, LibraryScanCoordinator libraryScanCoordinator,
      LibraryImportDescriptorStore libraryImportDescriptorStore,
      SessionTimeMonitor sessionTimeMonitor, RomDownloadGrants romDownloadGrants,
      CoroutineDispatcher ioDispatcher) {
    return new DownloadManagerViewModel(storageDownloadManager, romUrlResolver, appContext, networkMonitor, downloadCleaner, libraryScanCoordinator, libraryImportDescriptorStore, sessionTimeMonitor, romDownloadGrants, ioDispatcher);
  }
}
