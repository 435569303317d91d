/*
 * Builds BootViewModel instances for Dagger from ten providers. create stores them, and each get
 * call asks every provider for a value in constructor-parameter order and hands the results to
 * newInstance, which calls the BootViewModel constructor. The qualifier metadata records the
 * ApplicationContext and BootApolloClient qualifiers. The Context and ApolloClient fed in here
 * therefore come from those qualified bindings, not from unqualified ones.
 */
package com.mellemex.uturn.app.mobile.feature.splash;

import app.boot.BootViewModel;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import android.content.Context;

import app.launch.ApolloErrorMapper;

import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService;
import com.mellemex.uturn.app.mobile.feature.story.StoryManager;
import com.mellemex.uturn.app.shared.library.DatabaseRepairer;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.session3.SessionRevoker;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.mellemex.uturn.app.di.BootApolloClient"})
@DaggerGenerated
public final class BootViewModel_Factory implements Factory<BootViewModel> {
  // Supplies the application-qualified Context, which becomes the constructor's first argument,
  // named application in newInstance.
  private final Provider<Context> appContextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<StoryManager> storyManagerProvider;

  private final Provider<BootApiService> apiServiceProvider;

  // Supplies the ApolloClient bound under the BootApolloClient qualifier, not a default client.
  private final Provider<ApolloClient> apolloClientProvider;

  // Some field names differ from their types: this one holds an ApolloErrorMapper,
  // trustedTimeRepositoryProvider holds a TrustedTimeProvider, and sessionAuthorityProvider holds
  // a SessionRevoker. Match fields by type and position, not by name.
  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<TrustedTimeProvider> trustedTimeRepositoryProvider;

  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  private final Provider<DatabaseRepairer> databaseRepairManagerProvider;

  private final Provider<SessionRevoker> sessionAuthorityProvider;

  // The constructor is private, so instances come only from create.
  private BootViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<StoryManager> storyManagerProvider, Provider<BootApiService> apiServiceProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<DatabaseRepairer> databaseRepairManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider) {
    this.appContextProvider = appContextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.storyManagerProvider = storyManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.trustedTimeRepositoryProvider = trustedTimeRepositoryProvider;
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.databaseRepairManagerProvider = databaseRepairManagerProvider;
    this.sessionAuthorityProvider = sessionAuthorityProvider;
  }

  @Override
  public BootViewModel get() {
    // All ten providers are resolved from left to right before the constructor runs. If any
    // provider throws, the call aborts and no BootViewModel is built. The argument order must
    // match newInstance's parameters exactly when a dependency is added or removed.
    return newInstance(appContextProvider.get(), sessionManagerProvider.get(), storyManagerProvider.get(), apiServiceProvider.get(), apolloClientProvider.get(), apolloErrorHandlerProvider.get(), trustedTimeRepositoryProvider.get(), retrogradeDatabaseProvider.get(), databaseRepairManagerProvider.get(), sessionAuthorityProvider.get());
  }

  // Takes the providers in the same order as the constructor and newInstance. Keep all three
  // parameter lists aligned when changing dependencies.
  public static BootViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<StoryManager> storyManagerProvider, Provider<BootApiService> apiServiceProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<DatabaseRepairer> databaseRepairManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider) {
    return new BootViewModel_Factory(appContextProvider, sessionManagerProvider, storyManagerProvider, apiServiceProvider, apolloClientProvider, apolloErrorHandlerProvider, trustedTimeRepositoryProvider, retrogradeDatabaseProvider, databaseRepairManagerProvider, sessionAuthorityProvider);
  }

  // Lets a caller construct BootViewModel directly from ten ready objects, skipping the providers.
  // Its parameter order mirrors the BootViewModel constructor.
  public static BootViewModel newInstance(Context application, SessionManager sessionManager,
      StoryManager storyManager, BootApiService apiService, ApolloClient apolloClient,
      ApolloErrorMapper apolloErrorHandler, TrustedTimeProvider trustedTimeProvider,
      RetrogradeDatabase retrogradeDatabase, DatabaseRepairer databaseRepairManager,
      SessionRevoker sessionAuthority) {
    return new BootViewModel(application, sessionManager, storyManager, apiService, apolloClient, apolloErrorHandler, trustedTimeProvider, retrogradeDatabase, databaseRepairManager, sessionAuthority);
  }
}
