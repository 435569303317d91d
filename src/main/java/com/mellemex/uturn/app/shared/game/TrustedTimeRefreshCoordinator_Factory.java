/*
 * Builds a TrustedTimeRefreshCoordinator for Dagger from a Context and a TrustedTimeProvider. get
 * resolves both providers on each call and passes them to newInstance, which calls the
 * constructor.
 */
package com.mellemex.uturn.app.shared.game;

import android.content.Context;

import app.trustedtime.TrustedTimeRefreshCoordinator;
import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Only the Context parameter is qualified, so it must be the application context. The
 * TrustedTimeProvider comes from its plain binding. The Singleton scope lets the component reuse
 * one coordinator.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TrustedTimeRefreshCoordinator_Factory implements Factory<TrustedTimeRefreshCoordinator> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the same type that TrustedTimeRepository_Factory builds. If that binding is the
   * singleton one, the coordinator and the session time monitor end up with one shared time
   * provider.
   */
  private final Provider<TrustedTimeProvider> repositoryProvider;

  private TrustedTimeRefreshCoordinator_Factory(Provider<Context> contextProvider,
      Provider<TrustedTimeProvider> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TrustedTimeRefreshCoordinator get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static TrustedTimeRefreshCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<TrustedTimeProvider> repositoryProvider) {
    return new TrustedTimeRefreshCoordinator_Factory(contextProvider, repositoryProvider);
  }

  /**
   * The arguments go to the constructor in the order context, then repository.
   */
  public static TrustedTimeRefreshCoordinator newInstance(Context context,
      TrustedTimeProvider repository) {
    return new TrustedTimeRefreshCoordinator(context, repository);
  }
}
