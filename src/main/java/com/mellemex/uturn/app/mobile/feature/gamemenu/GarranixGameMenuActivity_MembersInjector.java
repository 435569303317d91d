/*
 * Injects a TouchControllerSettingsManager into GarranixGameMenuActivity's
 * touchControllerSettingsManager field. An injector can only be made through create(), and it
 * keeps the provider it was given. On injectMembers() it passes the provider's result to the
 * static injectTouchControllerSettingsManager(), which does the field write. That static method
 * also serves code that already holds a manager and does not need the provider.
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
public final class GarranixGameMenuActivity_MembersInjector implements MembersInjector<GarranixGameMenuActivity> {
  private final Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider;

  private GarranixGameMenuActivity_MembersInjector(
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider) {
    this.touchControllerSettingsManagerProvider = touchControllerSettingsManagerProvider;
  }

  @Override
  public void injectMembers(GarranixGameMenuActivity instance) {
    // The provider is queried on every injection, so activities share one TouchControllerSettingsManager only if
    // that binding is scoped.
    injectTouchControllerSettingsManager(instance, touchControllerSettingsManagerProvider.get());
  }

  public static MembersInjector<GarranixGameMenuActivity> create(
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerProvider) {
    return new GarranixGameMenuActivity_MembersInjector(touchControllerSettingsManagerProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity.touchControllerSettingsManager")
  public static void injectTouchControllerSettingsManager(GarranixGameMenuActivity instance,
      TouchControllerSettingsManager touchControllerSettingsManager) {
    // Plain field assignment: the field must be reachable from this package, no null check is
    // made, and a later injection replaces the earlier manager.
    instance.touchControllerSettingsManager = touchControllerSettingsManager;
  }
}
