/*
 * Builds RomViewModel from network clients (Apollo, ApiService, search), the local
 * RetrogradeDatabase, WorkManager, session state and several stores. create() captures seventeen
 * providers. Each get() asks every one of them once, in declaration order, and passes the results
 * to newInstance(), which invokes the RomViewModel constructor with them in the same positions.
 * The factory holds no state beyond the providers, and because no scope is recorded, each get()
 * returns a separate view model.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import kotlinx.coroutines.CoroutineDispatcher;

import com.apollographql.apollo.ApolloClient;

import app.launch.ApolloErrorMapper;

import app.launch2.LastDiscStore;
import app.launch2.SessionTimeMonitor;

import app.lan.MaxPlayersStore;

import app.push.RecorderFactory;

import app.search.TypesenseApiClient;

import app.session2.SessionManager;

import app.troubleshooting.RomDetailRepository;
import app.troubleshooting.RomLikeSyncer;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import androidx.work.WorkManager;

/**
 * An empty scope means the metadata requests no reuse; IoDispatcher is the only qualifier recorded
 * among the dependencies.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class RomsViewModel_Factory implements Factory<RomViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * Supplies the Application object itself, which newInstance passes in the parameter it names
   * context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Yields a RomDetailRepository, the type RomDetailRepository_Factory builds; whether the two
   * share an instance depends on how this provider is wired.
   */
  private final Provider<RomDetailRepository> romDetailRepositoryProvider;

  /**
   * Yields a RomLikeSyncer, the same type RomLikeSyncCoordinator_Factory builds and
   * RomLikeSyncWork_Factory consumes.
   */
  private final Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<LastDiscStore> lastInsertedDiscStoreProvider;

  /**
   * Holds the MaxPlayersStore dependency, which is passed on as lanGameEligibility.
   */
  private final Provider<MaxPlayersStore> lanGameEligibilityProvider;

  private final Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<TypesenseApiClient> typesenseSearchClientProvider;

  /**
   * The SavedStateHandle is fetched like any other dependency, at the moment get() runs, so the
   * view model receives whatever this provider returns then.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Last provider, matching the final CoroutineDispatcher parameter of newInstance and the
   * constructor.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so create() is the only way to obtain a factory; get() relies on this parameter
   * order.
   */
  private RomsViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<WorkManager> workManagerProvider, Provider<Application> contextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RomDetailRepository> romDetailRepositoryProvider,
      Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<MaxPlayersStore> lanGameEligibilityProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<TypesenseApiClient> typesenseSearchClientProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Fields are assigned without null checks, so a null provider shows up only when get()
    // dereferences it.
    this.apolloClientProvider = apolloClientProvider;
    this.workManagerProvider = workManagerProvider;
    this.contextProvider = contextProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.romDetailRepositoryProvider = romDetailRepositoryProvider;
    this.romLikeSyncCoordinatorProvider = romLikeSyncCoordinatorProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.lastInsertedDiscStoreProvider = lastInsertedDiscStoreProvider;
    this.lanGameEligibilityProvider = lanGameEligibilityProvider;
    this.romReleaseAccessPolicyProvider = romReleaseAccessPolicyProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.typesenseSearchClientProvider = typesenseSearchClientProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RomViewModel get() {
    // Every call requests all seventeen dependencies again, evaluated left to right as Java
    // requires; if any provider throws, the remaining ones are skipped and no RomViewModel is
    // built.
    return newInstance(apolloClientProvider.get(), workManagerProvider.get(), contextProvider.get(), retrogradeDbProvider.get(), apolloErrorHandlerProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), romDetailRepositoryProvider.get(), romLikeSyncCoordinatorProvider.get(), maintenanceCoordinatorProvider.get(), lastInsertedDiscStoreProvider.get(), lanGameEligibilityProvider.get(), romReleaseAccessPolicyProvider.get(), performanceTracerProvider.get(), typesenseSearchClientProvider.get(), savedStateHandleProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Wraps the given providers without calling any of them, so no dependency is resolved until
   * get() runs.
   */
  public static RomsViewModel_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<WorkManager> workManagerProvider, Provider<Application> contextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RomDetailRepository> romDetailRepositoryProvider,
      Provider<RomLikeSyncer> romLikeSyncCoordinatorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<MaxPlayersStore> lanGameEligibilityProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<TypesenseApiClient> typesenseSearchClientProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RomsViewModel_Factory(apolloClientProvider, workManagerProvider, contextProvider, retrogradeDbProvider, apolloErrorHandlerProvider, apiServiceProvider, sessionManagerProvider, romDetailRepositoryProvider, romLikeSyncCoordinatorProvider, maintenanceCoordinatorProvider, lastInsertedDiscStoreProvider, lanGameEligibilityProvider, romReleaseAccessPolicyProvider, performanceTracerProvider, typesenseSearchClientProvider, savedStateHandleProvider, ioDispatcherProvider);
  }

  /**
   * Builds a RomViewModel from values that are already resolved, bypassing the providers entirely.
   */
  public static RomViewModel newInstance(ApolloClient apolloClient, WorkManager workManager,
      Application context, RetrogradeDatabase retrogradeDb, ApolloErrorMapper apolloErrorHandler,
      ApiService apiService, SessionManager sessionManager,
      RomDetailRepository romDetailRepository, RomLikeSyncer romLikeSyncCoordinator,
      LibraryScanCoordinator maintenanceCoordinator, LastDiscStore lastInsertedDiscStore,
      MaxPlayersStore lanGameEligibility, SessionTimeMonitor romReleaseAccessPolicy,
      RecorderFactory performanceTracer, TypesenseApiClient typesenseSearchClient,
      SavedStateHandle savedStateHandle, CoroutineDispatcher ioDispatcher) {
    // Arguments reach the constructor in the order they arrive, so adding a dependency means
    // changing the fields, the constructor, create, get and this call together.
    return new RomViewModel(apolloClient, workManager, context, retrogradeDb, apolloErrorHandler, apiService, sessionManager, romDetailRepository, romLikeSyncCoordinator, maintenanceCoordinator, lastInsertedDiscStore, lanGameEligibility, romReleaseAccessPolicy, performanceTracer, typesenseSearchClient, savedStateHandle, ioDispatcher);
  }
}
