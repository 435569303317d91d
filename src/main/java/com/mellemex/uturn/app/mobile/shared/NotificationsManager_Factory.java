/*
 * Builds CoreNotifications for Dagger from the application Context, which the qualifier metadata
 * marks as the ApplicationContext binding. get() reads the one provider and passes the value to
 * newInstance(). The Singleton annotation is metadata only, so no caching is done here.
 */
package com.mellemex.uturn.app.mobile.shared;

import app.session.CoreNotifications;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NotificationsManager_Factory implements Factory<CoreNotifications> {
  private final Provider<Context> applicationContextProvider;

  private NotificationsManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CoreNotifications get() {
    return newInstance(applicationContextProvider.get());
  }

  public static NotificationsManager_Factory create(
      Provider<Context> applicationContextProvider) {
    return new NotificationsManager_Factory(applicationContextProvider);
  }

  /**
   * Can be called without the factory when a Context is already available.
   */
  public static CoreNotifications newInstance(Context applicationContext) {
    return new CoreNotifications(applicationContext);
  }
}
