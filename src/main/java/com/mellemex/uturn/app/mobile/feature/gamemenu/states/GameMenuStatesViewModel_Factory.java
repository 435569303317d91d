/*
 * Builds GameMenuViewModel from five inputs: the Application, a SavedStateHandle, a StatesManager,
 * a StatesPreviewManager and a CoroutineDispatcher bound under the IoDispatcher qualifier. Callers
 * get the factory via create, which stores the five providers; each get call then reads all five
 * and passes them, in constructor order, to newInstance. The factory keeps no built objects, so
 * every get produces a separate view model.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.states;

import kotlinx.coroutines.CoroutineDispatcher;

import app.gamemenu2.GameMenuViewModel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.lib.saves.StatesManager;

import com.mellemex.uturn.lib.saves.StatesPreviewManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class GameMenuStatesViewModel_Factory implements Factory<GameMenuViewModel> {
  /**
   * One provider per constructor parameter; the field order matches the order of newInstance's
   * parameters.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private final Provider<StatesPreviewManager> statesPreviewManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private GameMenuStatesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StatesManager> statesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.statesManagerProvider = statesManagerProvider;
    this.statesPreviewManagerProvider = statesPreviewManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GameMenuViewModel get() {
    // Providers are read left to right, application first and dispatcher last, so if one throws,
    // the ones after it are not read.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), statesManagerProvider.get(), statesPreviewManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static GameMenuStatesViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StatesManager> statesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GameMenuStatesViewModel_Factory(applicationProvider, savedStateHandleProvider, statesManagerProvider, statesPreviewManagerProvider, ioDispatcherProvider);
  }

  /**
   * Takes already-resolved values and calls the constructor directly, so a caller holding the five
   * objects can skip the providers entirely.
   */
  public static GameMenuViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, StatesManager statesManager,
      StatesPreviewManager statesPreviewManager, CoroutineDispatcher ioDispatcher) {
    return new GameMenuViewModel(application, savedStateHandle, statesManager, statesPreviewManager, ioDispatcher);
  }
}
