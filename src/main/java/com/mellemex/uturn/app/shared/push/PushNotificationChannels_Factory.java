package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import messaging.PushNotificationChannels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The component caches the singleton; each get() on this factory builds a new
 * PushNotificationChannels.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PushNotificationChannels_Factory implements Factory<PushNotificationChannels> {
  /**
   * The application-context qualifier keeps any shorter-lived context out of this binding.
   */
  private final Provider<Context> contextProvider;

  private PushNotificationChannels_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationChannels get() {
    return newInstance(contextProvider.get());
  }

  public static PushNotificationChannels_Factory create(Provider<Context> contextProvider) {
    return new PushNotificationChannels_Factory(contextProvider);
  }

  public static PushNotificationChannels newInstance(Context context) {
    return new PushNotificationChannels(context);
  }
}
