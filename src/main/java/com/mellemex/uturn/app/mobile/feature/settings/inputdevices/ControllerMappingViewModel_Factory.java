/*
 * Builds a ControllerBindingViewModel from the application context, an InputDeviceManager2 and a
 * SavedStateHandle. create stores the three providers without calling them. Each get asks every
 * provider for one value, in constructor order, and hands the values to newInstance. The
 * ApplicationContext qualifier in the metadata applies to the Context argument.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.events.ControllerBindingViewModel;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ControllerMappingViewModel_Factory implements Factory<ControllerBindingViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  /**
   * Hilt binds SavedStateHandle in the ViewModelComponent, so this provider yields the handle for
   * the view model being created, not one shared across the app.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ControllerMappingViewModel_Factory(Provider<Context> appContextProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ControllerBindingViewModel get() {
    // Returns a new view model on every call, with whatever handle the provider gives at that
    // moment.
    return newInstance(appContextProvider.get(), inputDeviceManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static ControllerMappingViewModel_Factory create(
      Provider<Context> appContextProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ControllerMappingViewModel_Factory(appContextProvider, inputDeviceManagerProvider, savedStateHandleProvider);
  }

  public static ControllerBindingViewModel newInstance(Context appContext,
      InputDeviceManager2 inputDeviceManager, SavedStateHandle savedStateHandle) {
    return new ControllerBindingViewModel(appContext, inputDeviceManager, savedStateHandle);
  }
}
