/*
 * Assembles CommunityProfileViewModel for Hilt from nine dependencies, the largest set among these
 * community factories. The providers are stored at creation and resolved only when get() runs,
 * then passed through newInstance to the constructor in one fixed order. No created object is
 * kept, so the factory's only state is its nine providers. Two of those providers share the
 * CoroutineDispatcher type and are distinguished only by their position.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import kotlinx.coroutines.CoroutineDispatcher;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.CommunityProfileViewModel;

/**
 * Unscoped, so each get() builds a new CommunityProfileViewModel. The qualifiers select the
 * application Context and two distinct CoroutineDispatcher bindings.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher",
    "com.mellemex.uturn.app.di.DefaultDispatcher"
})
@DaggerGenerated
public final class CommunityProfileViewModel_Factory implements Factory<CommunityProfileViewModel> {
  // The provider fields are final and set once in the constructor. Each is resolved again on every
  // get() call.
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  // This factory needs both RetrogradeDatabase and ApiService, unlike the people and comments
  // factories.
  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<Context> appContextProvider;

  // This provider must be the IoDispatcher-qualified binding. Its position in the argument list is
  // the only thing separating it from the default dispatcher provider.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // This provider must be the DefaultDispatcher-qualified binding. If it were exchanged with
  // ioDispatcherProvider in create(), nothing would flag the swap at compile time.
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  // The parameter order, including the two CoroutineDispatcher providers, must stay aligned with
  // create() and with the field assignments below.
  private CommunityProfileViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.baseGenProvider = baseGenProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.appContextProvider = appContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public CommunityProfileViewModel get() {
    // Arguments follow CommunityProfileViewModel's constructor order. The two CoroutineDispatcher
    // arguments share a type, so if they are swapped here or in newInstance the code still
    // compiles but work runs on the wrong dispatcher.
    return newInstance(apolloClientProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), baseGenProvider.get(), retrogradeDbProvider.get(), appContextProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), performanceTracerProvider.get());
  }

  public static CommunityProfileViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    // Forwards the nine providers unchanged. The ioDispatcherProvider then
    // defaultDispatcherProvider order must be kept here as well.
    return new CommunityProfileViewModel_Factory(apolloClientProvider, apiServiceProvider, sessionManagerProvider, baseGenProvider, retrogradeDbProvider, appContextProvider, ioDispatcherProvider, defaultDispatcherProvider, performanceTracerProvider);
  }

  // Static construction path that uses already-resolved objects and no Provider. get() goes
  // through here, so any change to the view model's constructor signature must be mirrored in this
  // parameter list.
  public static CommunityProfileViewModel newInstance(ApolloClient apolloClient,
      ApiService apiService, SessionManager sessionManager, RomUrlResolver baseGen,
      RetrogradeDatabase retrogradeDb, Context appContext, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher, RecorderFactory performanceTracer) {
    // No null checks are made here. Each argument goes directly to the view model constructor in
    // the declared order.
    return new CommunityProfileViewModel(apolloClient, apiService, sessionManager, baseGen, retrogradeDb, appContext, ioDispatcher, defaultDispatcher, performanceTracer);
  }
}
