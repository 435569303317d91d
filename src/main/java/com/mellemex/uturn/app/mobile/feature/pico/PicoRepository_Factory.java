/*
 * Supplies PicoCartridgeManager instances for injection. create stores five Provider objects. Each
 * get() resolves all five and passes the values to newInstance, which calls the constructor.
 * Nothing is cached here, so every get() builds a new manager.
 */
package com.mellemex.uturn.app.mobile.feature.pico;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import pico.PicoCartridgeManager;

import app.storage3.StorageManager2;

/**
 * The Singleton scope is only recorded on this class. Because get() always constructs a new
 * object, any reuse of one instance must come from whatever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PicoRepository_Factory implements Factory<PicoCartridgeManager> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * The providers are stored unresolved, so no dependency is created until get() runs.
   */
  private PicoRepository_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.databaseProvider = databaseProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public PicoCartridgeManager get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order. If
    // one throws, the later ones are skipped and no manager is built. A null from a provider
    // reaches the constructor unchecked.
    return newInstance(apolloClientProvider.get(), okHttpClientProvider.get(), directoriesManagerProvider.get(), databaseProvider.get(), performanceTracerProvider.get());
  }

  public static PicoRepository_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new PicoRepository_Factory(apolloClientProvider, okHttpClientProvider, directoriesManagerProvider, databaseProvider, performanceTracerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the manager without Provider wrappers.
   */
  public static PicoCartridgeManager newInstance(ApolloClient apolloClient,
      OkHttpClient okHttpClient, StorageManager2 directoriesManager,
      RetrogradeDatabase database, RecorderFactory performanceTracer) {
    return new PicoCartridgeManager(apolloClient, okHttpClient, directoriesManager, database, performanceTracer);
  }
}
