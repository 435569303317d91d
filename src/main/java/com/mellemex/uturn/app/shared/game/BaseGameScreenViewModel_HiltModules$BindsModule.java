/*
 * Adds BaseGameScreenViewModel to Hilt's view-model map inside ViewModelComponent, keyed by its
 * class, so the injected instance can be found by that class.
 */
package com.mellemex.uturn.app.shared.game;

import androidx.lifecycle.ViewModel;

import launch.BaseGameScreenViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class BaseGameScreenViewModel_HiltModules$BindsModule {
    /**
     * Private because the abstract module only declares bindings and is never instantiated.
     */
    private BaseGameScreenViewModel_HiltModules$BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BaseGameScreenViewModel.class
    )
    public abstract ViewModel binds(BaseGameScreenViewModel vm);
}
