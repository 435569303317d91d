/*
 * Wraps UtilityModule.provideDefaultDispatcher() as a Factory with no inputs. No shown factory
 * here consumes this DefaultDispatcher binding; both dispatcher consumers listed take the
 * IoDispatcher one.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This binds a CoroutineDispatcher under the DefaultDispatcher qualifier, separate from the IoDispatcher
 * one that the scope and core-dispatcher factories consume.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.DefaultDispatcher")
@DaggerGenerated
public final class UtilityModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final UtilityModule module;

  private UtilityModule_ProvideDefaultDispatcherFactory(UtilityModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // No caching happens here, so each call reaches the module and returns whatever dispatcher it
    // gives.
    return provideDefaultDispatcher(module);
  }

  public static UtilityModule_ProvideDefaultDispatcherFactory create(UtilityModule module) {
    return new UtilityModule_ProvideDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideDefaultDispatcher(UtilityModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }
}
