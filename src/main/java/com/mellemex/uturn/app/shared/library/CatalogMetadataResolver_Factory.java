/*
 * Supplies CatalogMetadataRecovery objects to Dagger from four providers: an ApolloClient, the
 * RetrogradeDatabase, a PlaytimeRepository and a SessionTimeMonitor. create stores the providers,
 * and get resolves one value from each on every call. newInstance passes those values by position
 * to the CatalogMetadataRecovery constructor.
 */
package com.mellemex.uturn.app.shared.library;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.launch2.SessionTimeMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.apollographql.apollo.ApolloClient;

import playtime.PlaytimeRepository;

/**
 * Both annotations are empty, so no scope or qualifier applies. The factory holds no instance, and
 * each get constructs a fresh CatalogMetadataRecovery.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CatalogMetadataResolver_Factory implements Factory<CatalogMetadataRecovery> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<PlaytimeRepository> playtimeRepositoryProvider;

  /**
   * Supplies the SessionTimeMonitor that newInstance passes as the fourth constructor argument,
   * under the name releaseAccessPolicy.
   */
  private final Provider<SessionTimeMonitor> releaseAccessPolicyProvider;

  private CatalogMetadataResolver_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<PlaytimeRepository> playtimeRepositoryProvider,
      Provider<SessionTimeMonitor> releaseAccessPolicyProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.databaseProvider = databaseProvider;
    this.playtimeRepositoryProvider = playtimeRepositoryProvider;
    this.releaseAccessPolicyProvider = releaseAccessPolicyProvider;
  }

  @Override
  public CatalogMetadataRecovery get() {
    // Each call asks all four providers, so the new object receives whatever those bindings return
    // at that moment.
    return newInstance(apolloClientProvider.get(), databaseProvider.get(), playtimeRepositoryProvider.get(), releaseAccessPolicyProvider.get());
  }

  public static CatalogMetadataResolver_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<PlaytimeRepository> playtimeRepositoryProvider,
      Provider<SessionTimeMonitor> releaseAccessPolicyProvider) {
    return new CatalogMetadataResolver_Factory(apolloClientProvider, databaseProvider, playtimeRepositoryProvider, releaseAccessPolicyProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can build the object without any provider.
   * Its argument order is the constructor's.
   */
  public static CatalogMetadataRecovery newInstance(ApolloClient apolloClient,
      RetrogradeDatabase database, PlaytimeRepository playtimeRepository,
      SessionTimeMonitor releaseAccessPolicy) {
    return new CatalogMetadataRecovery(apolloClient, database, playtimeRepository, releaseAccessPolicy);
  }
}
