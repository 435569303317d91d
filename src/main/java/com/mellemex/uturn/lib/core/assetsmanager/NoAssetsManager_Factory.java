/*
 * Dagger factory for NoAssetsManager, which needs no dependencies, so all factory requests can
 * share one factory object.
 */
package com.mellemex.uturn.lib.core.assetsmanager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios2.NoAssetsManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NoAssetsManager_Factory implements Factory<NoAssetsManager> {
  @Override
  public NoAssetsManager get() {
    return newInstance();
  }

  /**
   * Returns the shared INSTANCE, which is created when InstanceHolder is first initialized. get on
   * that factory still builds a new NoAssetsManager each time.
   */
  public static NoAssetsManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoAssetsManager newInstance() {
    return new NoAssetsManager();
  }

  public abstract static class InstanceHolder {
    public static final NoAssetsManager_Factory INSTANCE = new NoAssetsManager_Factory();
  }
}
