/*
 * Dagger factory that creates a DreamcastBiosInstaller from a CoreDispatchers provider. get
 * resolves the provider and passes the result to newInstance.
 */
package com.mellemex.uturn.lib.core.assetsmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreDispatchers;

import app.bios2.DreamcastBiosInstaller;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DreamcastBiosAssetsManager_Factory implements Factory<DreamcastBiosInstaller> {
  private final Provider<CoreDispatchers> dispatchersProvider;

  private DreamcastBiosAssetsManager_Factory(Provider<CoreDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Looks up CoreDispatchers afresh and returns a separate installer on every call, even though
   * the scope metadata names Singleton.
   */
  @Override
  public DreamcastBiosInstaller get() {
    return newInstance(dispatchersProvider.get());
  }

  public static DreamcastBiosAssetsManager_Factory create(
      Provider<CoreDispatchers> dispatchersProvider) {
    return new DreamcastBiosAssetsManager_Factory(dispatchersProvider);
  }

  /**
   * Usable without Dagger when a CoreDispatchers instance is already at hand.
   */
  public static DreamcastBiosInstaller newInstance(CoreDispatchers dispatchers) {
    return new DreamcastBiosInstaller(dispatchers);
  }
}
