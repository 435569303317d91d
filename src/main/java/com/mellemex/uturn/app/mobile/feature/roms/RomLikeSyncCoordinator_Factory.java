/*
 * Supplies RomLikeSyncer objects built from an ApolloClient, an ApiService, a SessionManager and a
 * RetrogradeDatabase. create() stores the four providers, and every get() reads each of them once
 * and forwards the values to newInstance(), which calls the RomLikeSyncer constructor. The same
 * RomLikeSyncer type is an input to RomLikeSyncWork_Factory and RomsViewModel_Factory in this
 * package.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import app.troubleshooting.RomLikeSyncer;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded only as metadata, and the empty qualifier list means no qualifier
 * distinguishes any of the four dependencies; get() still builds a new object on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RomLikeSyncCoordinator_Factory implements Factory<RomLikeSyncer> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private RomLikeSyncCoordinator_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
  }

  /**
   * Each call asks all four providers in turn; a provider that throws stops the build before the
   * syncer exists.
   */
  @Override
  public RomLikeSyncer get() {
    return newInstance(apolloClientProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), retrogradeDbProvider.get());
  }

  public static RomLikeSyncCoordinator_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    return new RomLikeSyncCoordinator_Factory(apolloClientProvider, apiServiceProvider, sessionManagerProvider, retrogradeDbProvider);
  }

  public static RomLikeSyncer newInstance(ApolloClient apolloClient, ApiService apiService,
      SessionManager sessionManager, RetrogradeDatabase retrogradeDb) {
    return new RomLikeSyncer(apolloClient, apiService, sessionManager, retrogradeDb);
  }
}
