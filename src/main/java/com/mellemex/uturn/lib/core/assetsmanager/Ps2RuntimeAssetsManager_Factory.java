/*
 * Dagger factory that turns a CoreDispatchers provider into Ps2RuntimeInstaller instances via
 * newInstance.
 */
package com.mellemex.uturn.lib.core.assetsmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreDispatchers;

import app.bios2.Ps2RuntimeInstaller;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class Ps2RuntimeAssetsManager_Factory implements Factory<Ps2RuntimeInstaller> {
  private final Provider<CoreDispatchers> dispatchersProvider;

  private Ps2RuntimeAssetsManager_Factory(Provider<CoreDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Nothing is cached: the provider is queried and a new Ps2RuntimeInstaller is constructed on
   * every call, so this class alone does not make the installer a singleton.
   */
  @Override
  public Ps2RuntimeInstaller get() {
    return newInstance(dispatchersProvider.get());
  }

  /**
   * Factory instances come only from here, because the constructor is private.
   */
  public static Ps2RuntimeAssetsManager_Factory create(
      Provider<CoreDispatchers> dispatchersProvider) {
    return new Ps2RuntimeAssetsManager_Factory(dispatchersProvider);
  }

  public static Ps2RuntimeInstaller newInstance(CoreDispatchers dispatchers) {
    return new Ps2RuntimeInstaller(dispatchers);
  }
}
