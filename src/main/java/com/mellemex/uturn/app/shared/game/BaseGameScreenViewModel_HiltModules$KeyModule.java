/*
 * Adds BaseGameScreenViewModel's class to Hilt's view-model key set in ActivityRetainedComponent;
 * the map value is only a presence marker.
 */
package com.mellemex.uturn.app.shared.game;

import launch.BaseGameScreenViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class BaseGameScreenViewModel_HiltModules$KeyModule {
    private BaseGameScreenViewModel_HiltModules$KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BaseGameScreenViewModel.class
    )
    public static boolean provide() {
        // The value carries no meaning; only the class key it is stored under matters.
        return true;
    }
}
