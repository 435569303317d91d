/*
 * Assembles CoreDispatchers from one CoroutineDispatcher by calling
 * UtilityModule.provideCoreDispatchers. create() stores the module and the dispatcher provider.
 * get() resolves the dispatcher and asks the module each time, so no CoreDispatchers object is
 * kept by this class.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreDispatchers;

/**
 * The CoroutineDispatcher input is resolved under the IoDispatcher qualifier, not the DefaultDispatcher
 * one. Swapping the qualifier changes which dispatcher is used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class UtilityModule_ProvideCoreDispatchersFactory implements Factory<CoreDispatchers> {
  private final UtilityModule module;

  /**
   * Holds the provider for the IoDispatcher-qualified dispatcher, the only dispatcher passed to
   * provideCoreDispatchers.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private UtilityModule_ProvideCoreDispatchersFactory(UtilityModule module,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoreDispatchers get() {
    return provideCoreDispatchers(module, ioDispatcherProvider.get());
  }

  public static UtilityModule_ProvideCoreDispatchersFactory create(UtilityModule module,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UtilityModule_ProvideCoreDispatchersFactory(module, ioDispatcherProvider);
  }

  public static CoreDispatchers provideCoreDispatchers(UtilityModule instance,
      CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides throws NullPointerException if provideCoreDispatchers returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreDispatchers(ioDispatcher));
  }
}
