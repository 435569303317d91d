/*
 * Builds SplashViewModel instances for Dagger from a session manager, an API service and a
 * TrustedTimeProvider. create stores one provider per dependency, and get pulls a value from each
 * and passes them to newInstance. Nothing is cached, so the scope of each binding decides whether
 * the same objects come back across calls.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.SplashViewModel;

import app.session2.SessionManager;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserSessionViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<TrustedTimeProvider> trustedTimeRepositoryProvider;

  /**
   * Private, so instances are only obtained through create.
   */
  private UserSessionViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.trustedTimeRepositoryProvider = trustedTimeRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // The providers are read on each get, in constructor order, so dependencies resolve only when
    // a view model is requested.
    return newInstance(sessionManagerProvider.get(), apiServiceProvider.get(), trustedTimeRepositoryProvider.get());
  }

  public static UserSessionViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider, Provider<ApiService> apiServiceProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider) {
    return new UserSessionViewModel_Factory(sessionManagerProvider, apiServiceProvider, trustedTimeRepositoryProvider);
  }

  public static SplashViewModel newInstance(SessionManager sessionManager, ApiService apiService,
      TrustedTimeProvider trustedTimeRepository) {
    // This is the single call site of the constructor. If SplashViewModel's parameters change,
    // this method and get must change together.
    return new SplashViewModel(sessionManager, apiService, trustedTimeRepository);
  }
}
