/*
 * Injects a TouchControllerSettingsManager into PS2GameMenuActivity's
 * touchControllerSettingsManager field. create() is the only route to an injector, which holds the
 * provider for its lifetime. injectMembers() hands the provider's result to the static
 * injectTouchControllerSettingsManager() for the write. Callers that already have a manager can
 * invoke the static method directly and bypass the provider.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PS2GameMenuActivity_MembersInjector implements MembersInjector<PS2GameMenuActivity> {
  private final Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider;

  private PS2GameMenuActivity_MembersInjector(
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider) {
    this.touchControllerSettingsManagerProvider = touchControllerSettingsManagerProvider;
  }

  @Override
  public void injectMembers(PS2GameMenuActivity instance) {
    // The provider is queried on every injection, so TouchControllerSettingsManager is shared between activities
    // only if its binding is scoped.
    injectTouchControllerSettingsManager(instance, touchControllerSettingsManagerProvider.get());
  }

  public static MembersInjector<PS2GameMenuActivity> create(
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider) {
    return new PS2GameMenuActivity_MembersInjector(touchControllerSettingsManagerProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuActivity.touchControllerSettingsManager")
  public static void injectTouchControllerSettingsManager(PS2GameMenuActivity instance,
      TouchControllerSettingsManager touchControllerSettingsManager) {
    // Direct assignment with no null check: the field must be visible to this package, and
    // injecting again replaces the previous manager.
    instance.touchControllerSettingsManager = touchControllerSettingsManager;
  }
}
