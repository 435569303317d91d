/*
 * Dagger factory for NotificationChannels, whose only input is the application context. create()
 * captures the context provider and get() turns one provided context into a new channels object
 * via newInstance(). Both PushNotificationPresenter_Factory and PushPermissionMonitor_Factory
 * depend on this binding.
 */
package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import app.push2.NotificationChannels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The component caches the singleton; each get() on this factory builds a new
 * NotificationChannels.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PushNotificationChannels_Factory implements Factory<NotificationChannels> {
  private final Provider<Context> contextProvider;

  private PushNotificationChannels_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannels get() {
    return newInstance(contextProvider.get());
  }

  public static PushNotificationChannels_Factory create(Provider<Context> contextProvider) {
    return new PushNotificationChannels_Factory(contextProvider);
  }

  /**
   * Static entry point that skips the provider, usable by component code that already holds a
   * context.
   */
  public static NotificationChannels newInstance(Context context) {
    return new NotificationChannels(context);
  }
}
