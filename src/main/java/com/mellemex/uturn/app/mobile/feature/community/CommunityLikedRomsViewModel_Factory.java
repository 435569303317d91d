/*
 * Builds LikedRomsViewModel instances for Hilt from seven dependencies. The constructor and
 * create() only store the providers. get() resolves all seven at call time and hands them, in a
 * fixed order, to newInstance, which calls the view model's constructor. The factory keeps no
 * other state, so each get() yields a new view model with freshly resolved dependencies.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.LikedRomsViewModel;

/**
 * Empty ScopeMetadata means the binding is unscoped. The ApplicationContext qualifier marks that
 * appContextProvider supplies the application-wide Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommunityLikedRomsViewModel_Factory implements Factory<LikedRomsViewModel> {
  /**
   * The SavedStateHandle binding is supplied per view model. It is resolved only when get() runs,
   * never when the factory is created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private CommunityLikedRomsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> appContextProvider, Provider<ApolloClient> apolloClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<RetrogradeDatabase> retrogradeDbProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appContextProvider = appContextProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.baseGenProvider = baseGenProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
  }

  @Override
  public LikedRomsViewModel get() {
    // The provider order must match newInstance's parameter order, which in turn must match the
    // LikedRomsViewModel constructor. Swapping two same-typed arguments would still compile but
    // would wire the wrong object.
    return newInstance(savedStateHandleProvider.get(), appContextProvider.get(), apolloClientProvider.get(), sessionManagerProvider.get(), performanceTracerProvider.get(), baseGenProvider.get(), retrogradeDbProvider.get());
  }

  public static CommunityLikedRomsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> appContextProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    // create() is a thin wrapper over the private constructor. It exists so callers never use new
    // directly.
    return new CommunityLikedRomsViewModel_Factory(savedStateHandleProvider, appContextProvider, apolloClientProvider, sessionManagerProvider, performanceTracerProvider, baseGenProvider, retrogradeDbProvider);
  }

  /**
   * A static path for building the view model from already-resolved objects without any Provider.
   * The arguments are passed straight through in the same order.
   */
  public static LikedRomsViewModel newInstance(SavedStateHandle savedStateHandle, Context appContext,
      ApolloClient apolloClient, SessionManager sessionManager, RecorderFactory performanceTracer,
      RomUrlResolver baseGen, RetrogradeDatabase retrogradeDb) {
    return new LikedRomsViewModel(savedStateHandle, appContext, apolloClient, sessionManager, performanceTracer, baseGen, retrogradeDb);
  }
}
