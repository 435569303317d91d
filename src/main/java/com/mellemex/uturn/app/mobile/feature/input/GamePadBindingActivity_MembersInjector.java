/*
 * Fills the two injectable fields of an already created GamePadBindingActivity: injectMembers
 * takes the input device manager and then the application scope from their providers, and writes
 * each through a static helper. The helpers assign the fields directly, so both fields must stay
 * visible to this package, and the helpers can also be called on their own with ready values.
 */
package com.mellemex.uturn.app.mobile.feature.input;

import kotlinx.coroutines.CoroutineScope;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * No qualifier is listed, so both dependencies are matched by their bare type.
 */
@QualifierMetadata
@DaggerGenerated
public final class GamePadBindingActivity_MembersInjector implements MembersInjector<GamePadBindingActivity> {
  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private GamePadBindingActivity_MembersInjector(
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public void injectMembers(GamePadBindingActivity instance) {
    // Each call queries the providers again and overwrites the fields, so injecting the same
    // activity twice replaces the earlier values.
    injectInputDeviceManager(instance, inputDeviceManagerProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
  }

  public static MembersInjector<GamePadBindingActivity> create(
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new GamePadBindingActivity_MembersInjector(inputDeviceManagerProvider, applicationScopeProvider);
  }

  /**
   * The annotation records the fully qualified field this method sets; the assignment has no
   * check, so whatever value is passed, null included, is stored as is.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity.applicationScope")
  public static void injectApplicationScope(GamePadBindingActivity instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity.inputDeviceManager")
  public static void injectInputDeviceManager(GamePadBindingActivity instance,
      InputDeviceManager2 inputDeviceManager) {
    instance.inputDeviceManager = inputDeviceManager;
  }
}
