/*
 * Supplies the CoroutineDispatcher bound under the IoDispatcher qualifier by delegating to the
 * UtilityModule held in the factory. get() forwards to the static provideIoDispatcher, which
 * rejects a null result.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class UtilityModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final UtilityModule module;

  private UtilityModule_ProvideIoDispatcherFactory(UtilityModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static UtilityModule_ProvideIoDispatcherFactory create(UtilityModule module) {
    return new UtilityModule_ProvideIoDispatcherFactory(module);
  }

  /**
   * Static, so a caller that already holds a module can get the dispatcher without a factory.
   * checkNotNullFromProvides throws if the module method returns null.
   */
  public static CoroutineDispatcher provideIoDispatcher(UtilityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
