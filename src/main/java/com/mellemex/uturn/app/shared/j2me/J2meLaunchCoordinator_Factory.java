package com.mellemex.uturn.app.shared.j2me;

import dispatch.IoDispatcher2;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Context comes from the application-context binding and the dispatcher from the IoDispatcher one.
 * Singleton scope is only metadata; get() builds a new coordinator on each call.
 */
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class J2meLaunchCoordinator_Factory implements Factory<J2meLaunchCoordinator> {
  private final Provider<Context> contextProvider;

  private final Provider<J2meRepository> repositoryProvider;

  private final Provider<IoDispatcher2> ioProvider;

  private J2meLaunchCoordinator_Factory(Provider<Context> contextProvider,
      Provider<J2meRepository> repositoryProvider, Provider<IoDispatcher2> ioProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public J2meLaunchCoordinator get() {
    return newInstance(contextProvider.get(), repositoryProvider.get(), ioProvider.get());
  }

  public static J2meLaunchCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<J2meRepository> repositoryProvider, Provider<IoDispatcher2> ioProvider) {
    return new J2meLaunchCoordinator_Factory(contextProvider, repositoryProvider, ioProvider);
  }

  public static J2meLaunchCoordinator newInstance(Context context, J2meRepository repository,
      IoDispatcher2 io) {
    // Arguments are passed by position, so their order must match the J2meLaunchCoordinator
    // constructor: context, repository, dispatcher.
    return new J2meLaunchCoordinator(context, repository, io);
  }
}
