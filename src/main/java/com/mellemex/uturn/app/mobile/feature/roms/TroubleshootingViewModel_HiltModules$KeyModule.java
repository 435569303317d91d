/*
 * Puts RomSyncViewModel's class key into the activity-retained key set of Hilt-provided view
 * models.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import app.troubleshooting.RomSyncViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class TroubleshootingViewModel_HiltModules$KeyModule {
  private TroubleshootingViewModel_HiltModules$KeyModule() {
  }

  // Only the presence of the key matters, so the value is the constant true and nothing reads it
  // as a setting.
  @Provides
  @IntoMap
  @LazyClassKey(RomSyncViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
