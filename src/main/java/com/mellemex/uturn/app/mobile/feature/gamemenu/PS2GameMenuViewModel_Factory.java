/*
 * Creates SettingsViewModel instances, which take no dependencies. Both get() and newInstance()
 * call the no-argument constructor, so each call returns a new view model. With no providers to
 * store, create() always returns the one factory kept in InstanceHolder.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import app.gamemenu.SettingsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PS2GameMenuViewModel_Factory implements Factory<SettingsViewModel> {
  @Override
  public SettingsViewModel get() {
    return newInstance();
  }

  public static PS2GameMenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsViewModel newInstance() {
    return new SettingsViewModel();
  }

  public abstract static class InstanceHolder {
    public static final PS2GameMenuViewModel_Factory INSTANCE = new PS2GameMenuViewModel_Factory();
  }
}
