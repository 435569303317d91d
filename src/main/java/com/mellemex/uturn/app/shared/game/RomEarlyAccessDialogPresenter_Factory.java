/*
 * Builds RomEarlyAccessDialogPresenter objects for Dagger. The presenter takes no constructor
 * arguments, so the factory holds no providers and create always returns one shared factory
 * object.
 */
package com.mellemex.uturn.app.shared.game;

import launch.RomEarlyAccessDialogPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RomEarlyAccessDialogPresenter_Factory implements Factory<RomEarlyAccessDialogPresenter> {
  @Override
  public RomEarlyAccessDialogPresenter get() {
    return newInstance();
  }

  /**
   * Returns the holder's single factory instead of allocating a new one. The factory has no state,
   * so one instance serves every caller.
   */
  public static RomEarlyAccessDialogPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RomEarlyAccessDialogPresenter newInstance() {
    return new RomEarlyAccessDialogPresenter();
  }

  /**
   * The nested holder class is initialised only when INSTANCE is first read, so the factory object
   * is created once, on that first call to create.
   */
  public abstract static class InstanceHolder {
    public static final RomEarlyAccessDialogPresenter_Factory INSTANCE = new RomEarlyAccessDialogPresenter_Factory();
  }
}
