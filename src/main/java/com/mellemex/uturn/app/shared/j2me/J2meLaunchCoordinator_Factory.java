/*
 * Supplies J2meInstaller objects built from the application Context, a J2meRepository and an IO
 * dispatcher. create stores the three providers. Each get() reads all three and passes them to
 * newInstance.
 */
package com.mellemex.uturn.app.shared.j2me;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Context is the application context and the dispatcher is the IoDispatcher one. The repository is
 * matched by type alone. The Singleton scope is metadata only.
 */
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class J2meLaunchCoordinator_Factory implements Factory<J2meInstaller> {
  // Reading through providers defers each lookup until get() runs.
  private final Provider<Context> contextProvider;

  private final Provider<J2meRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private J2meLaunchCoordinator_Factory(Provider<Context> contextProvider,
      Provider<J2meRepository> repositoryProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public J2meInstaller get() {
    // A new J2meInstaller is constructed on each call; this class keeps no instance between calls.
    return newInstance(contextProvider.get(), repositoryProvider.get(), ioProvider.get());
  }

  // Only stores the providers; none is read until get().
  public static J2meLaunchCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<J2meRepository> repositoryProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new J2meLaunchCoordinator_Factory(contextProvider, repositoryProvider, ioProvider);
  }

  public static J2meInstaller newInstance(Context context, J2meRepository repository,
      CoroutineDispatcher io) {
    // Arguments are passed by position, so their order must match the J2meInstaller
    // constructor: context, repository, dispatcher.
    return new J2meInstaller(context, repository, io);
  }
}
