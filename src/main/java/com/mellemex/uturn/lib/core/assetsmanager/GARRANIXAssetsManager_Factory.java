/*
 * Builds GarranixAssetsManager objects for Dagger from one CoreDispatchers provider. create stores
 * the provider, and get passes its result into newInstance.
 */
package com.mellemex.uturn.lib.core.assetsmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreDispatchers;

import app.bios2.GarranixAssetsManager;

/**
 * Dagger factory for GarranixAssetsManager. Singleton is metadata only; every get() yields a new
 * manager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GARRANIXAssetsManager_Factory implements Factory<GarranixAssetsManager> {
  /**
   * Held for the factory's lifetime and queried on each get(). A manager therefore receives
   * whatever dispatchers the provider returns at that moment.
   */
  private final Provider<CoreDispatchers> dispatchersProvider;

  private GARRANIXAssetsManager_Factory(Provider<CoreDispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GarranixAssetsManager get() {
    return newInstance(dispatchersProvider.get());
  }

  public static GARRANIXAssetsManager_Factory create(Provider<CoreDispatchers> dispatchersProvider) {
    return new GARRANIXAssetsManager_Factory(dispatchersProvider);
  }

  /**
   * Takes the dispatchers directly and skips the provider.
   */
  public static GarranixAssetsManager newInstance(CoreDispatchers dispatchers) {
    return new GarranixAssetsManager(dispatchers);
  }
}
