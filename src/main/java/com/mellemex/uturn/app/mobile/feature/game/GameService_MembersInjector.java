/*
 * Fills GameService's notificationsManager field with a CoreNotifications from a provider.
 * injectMembers() asks the provider for a value on every call and passes it to the static
 * injectNotificationsManager(), which writes the field. Code that already holds a
 * CoreNotifications can use that static method on its own. The write is a plain field access, so
 * the field must stay visible to this package.
 */
package com.mellemex.uturn.app.mobile.feature.game;

import app.session.CoreNotifications;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GameService_MembersInjector implements MembersInjector<GameService> {
  private final Provider<CoreNotifications> notificationsManagerProvider;

  private GameService_MembersInjector(
      Provider<CoreNotifications> notificationsManagerProvider) {
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  @Override
  public void injectMembers(GameService instance) {
    injectNotificationsManager(instance, notificationsManagerProvider.get());
  }

  public static MembersInjector<GameService> create(
      Provider<CoreNotifications> notificationsManagerProvider) {
    return new GameService_MembersInjector(notificationsManagerProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.game.GameService.notificationsManager")
  public static void injectNotificationsManager(GameService instance,
      CoreNotifications notificationsManager) {
    // The value is stored without a null check, and any value already in the field is overwritten,
    // so injecting twice keeps only the second value.
    instance.notificationsManager = notificationsManager;
  }
}
