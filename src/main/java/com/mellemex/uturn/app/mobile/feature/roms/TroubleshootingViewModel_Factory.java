/*
 * Builds RomSyncViewModel from eight dependencies: a Context, a StorageManager2, an EndpointUrls2,
 * an HttpReachabilityChecker, a SessionManager, a CacheResetter, a PendingOperationsMonitor and a
 * CoroutineDispatcher. create() stores the providers. Each get() resolves all eight once, in
 * declared order, and newInstance() passes them by position to the RomSyncViewModel constructor.
 * Nothing is cached, so each get() yields a separate view model.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import kotlinx.coroutines.CoroutineDispatcher;

import app.endpoint.EndpointUrls2;

import app.session2.SessionManager;

import app.storage3.StorageManager2;

import app.troubleshooting.HttpReachabilityChecker;
import app.troubleshooting.RomSyncViewModel;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;
import com.mellemex.uturn.app.shared.settings.CacheResetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded qualifiers are application context and IO dispatcher; with an empty scope, no reuse
 * is implied.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class TroubleshootingViewModel_Factory implements Factory<RomSyncViewModel> {
  // Holds the Context provider; the class's qualifier metadata names the application context.
  private final Provider<Context> appContextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<EndpointUrls2> endpointRegistryProvider;

  // Supplies an HttpReachabilityChecker, the type TroubleshootingServerChecker_Factory builds.
  private final Provider<HttpReachabilityChecker> serverCheckerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CacheResetter> settingsInteractorProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Private, so create() is the only way to make a factory; the providers are stored without null
  // checks.
  private TroubleshootingViewModel_Factory(Provider<Context> appContextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<HttpReachabilityChecker> serverCheckerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CacheResetter> settingsInteractorProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.endpointRegistryProvider = endpointRegistryProvider;
    this.serverCheckerProvider = serverCheckerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RomSyncViewModel get() {
    // Each call resolves all eight dependencies left to right; a provider that throws stops the
    // build before the constructor runs.
    return newInstance(appContextProvider.get(), directoriesManagerProvider.get(), endpointRegistryProvider.get(), serverCheckerProvider.get(), sessionManagerProvider.get(), settingsInteractorProvider.get(), pendingOperationsMonitorProvider.get(), ioDispatcherProvider.get());
  }

  // Wraps the providers without calling them, so nothing is resolved until get() runs.
  public static TroubleshootingViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<HttpReachabilityChecker> serverCheckerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CacheResetter> settingsInteractorProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TroubleshootingViewModel_Factory(appContextProvider, directoriesManagerProvider, endpointRegistryProvider, serverCheckerProvider, sessionManagerProvider, settingsInteractorProvider, pendingOperationsMonitorProvider, ioDispatcherProvider);
  }

  public static RomSyncViewModel newInstance(Context appContext, StorageManager2 directoriesManager,
      EndpointUrls2 endpointRegistry, HttpReachabilityChecker serverChecker,
      SessionManager sessionManager, CacheResetter settingsInteractor,
      PendingOperationsMonitor pendingOperationsMonitor, CoroutineDispatcher ioDispatcher) {
    // Arguments are passed by position, so adding or reordering a dependency means changing the
    // fields, the constructor, create, get and this call together.
    return new RomSyncViewModel(appContext, directoriesManager, endpointRegistry, serverChecker, sessionManager, settingsInteractor, pendingOperationsMonitor, ioDispatcher);
  }
}
