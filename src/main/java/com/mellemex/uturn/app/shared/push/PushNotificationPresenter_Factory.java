/*
 * Dagger factory for the singleton-scoped PushNotificationPresenter, built from the application
 * context, NotificationChannels and an EventTracker. Only the context carries a qualifier; the
 * other two resolve by type. get() asks each provider once per call in constructor order and
 * delegates to newInstance(), so a direct call to get() builds a fresh presenter and only the
 * component's scoping keeps one.
 */
package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import app.push.EventTracker;
import app.push2.NotificationChannels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PushNotificationPresenter_Factory implements Factory<PushNotificationPresenter> {
  private final Provider<Context> contextProvider;

  /**
   * NotificationChannels is singleton-scoped, so this presenter and PushPermissionMonitor
   * receive the same instance.
   */
  private final Provider<NotificationChannels> channelsProvider;

  /**
   * The same EventTracker type is injected into UturnFirebaseMessagingService, so the presenter
   * and the service track events through one binding.
   */
  private final Provider<EventTracker> analyticsTrackerProvider;

  private PushNotificationPresenter_Factory(Provider<Context> contextProvider,
      Provider<NotificationChannels> channelsProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.channelsProvider = channelsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public PushNotificationPresenter get() {
    // Order matches the constructor: context, channels, tracker.
    return newInstance(contextProvider.get(), channelsProvider.get(), analyticsTrackerProvider.get());
  }

  public static PushNotificationPresenter_Factory create(Provider<Context> contextProvider,
      Provider<NotificationChannels> channelsProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    return new PushNotificationPresenter_Factory(contextProvider, channelsProvider, analyticsTrackerProvider);
  }

  public static PushNotificationPresenter newInstance(Context context, NotificationChannels channels,
      EventTracker analyticsTracker) {
    return new PushNotificationPresenter(context, channels, analyticsTracker);
  }
}
