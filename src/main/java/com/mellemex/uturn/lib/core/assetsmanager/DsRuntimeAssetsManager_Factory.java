/*
 * Dagger factory that yields DsRuntimeInstaller objects built from the dispatchers supplied by its
 * single provider.
 */
package com.mellemex.uturn.lib.core.assetsmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreDispatchers;

import app.bios2.DsRuntimeInstaller;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DsRuntimeAssetsManager_Factory implements Factory<DsRuntimeInstaller> {
  private final Provider<CoreDispatchers> dispatchersProvider;

  private DsRuntimeAssetsManager_Factory(Provider<CoreDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Each call asks the provider for CoreDispatchers and constructs a distinct installer, since
   * nothing is cached in this class.
   */
  @Override
  public DsRuntimeInstaller get() {
    return newInstance(dispatchersProvider.get());
  }

  /**
   * The only way to instantiate the factory, because its constructor is private.
   */
  public static DsRuntimeAssetsManager_Factory create(
      Provider<CoreDispatchers> dispatchersProvider) {
    return new DsRuntimeAssetsManager_Factory(dispatchersProvider);
  }

  public static DsRuntimeInstaller newInstance(CoreDispatchers dispatchers) {
    return new DsRuntimeInstaller(dispatchers);
  }
}
