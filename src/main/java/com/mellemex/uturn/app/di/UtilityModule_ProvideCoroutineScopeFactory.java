/*
 * Creates a CoroutineScope by passing one CoroutineDispatcher to
 * UtilityModule.provideCoroutineScope. create() stores the module and the dispatcher provider.
 * get() reads the dispatcher and hands it to the module.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is built on the CoroutineDispatcher bound under IoDispatcher. Each get() calls the module
 * again, so reuse depends on caller caching.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class UtilityModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final UtilityModule module;

  /**
   * Holds the same IoDispatcher-qualified dispatcher provider the CoreDispatchers factory uses, so
   * a scope and CoreDispatchers built together draw on one binding.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private UtilityModule_ProvideCoroutineScopeFactory(UtilityModule module,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module, ioDispatcherProvider.get());
  }

  public static UtilityModule_ProvideCoroutineScopeFactory create(UtilityModule module,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UtilityModule_ProvideCoroutineScopeFactory(module, ioDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineScope(UtilityModule instance,
      CoroutineDispatcher ioDispatcher) {
    // A null scope from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(ioDispatcher));
  }
}
