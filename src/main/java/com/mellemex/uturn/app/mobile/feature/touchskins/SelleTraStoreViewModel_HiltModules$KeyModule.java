/*
 * Adds TouchSkinsViewModel's class key to the view-model key set at activity-retained scope. The
 * returned true only marks the key as present and carries no other meaning.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SelleTraStoreViewModel_HiltModules$KeyModule {
  private SelleTraStoreViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(TouchSkinsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
