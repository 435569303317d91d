/*
 * Dagger factory that builds the singleton-scoped PushPermissionStore from the application context
 * and NotificationChannels. get() reads both providers on every call and delegates to
 * newInstance(); the scope is applied by the component that wraps the factory. The resulting store
 * is consumed by PushTokenSync_Factory as the permission input of PushSyncManager.
 */
package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import app.push2.NotificationChannels;
import app.push2.PushPermissionStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PushPermissionMonitor_Factory implements Factory<PushPermissionStore> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved from the singleton NotificationChannels binding, so it matches the instance the
   * presenter uses.
   */
  private final Provider<NotificationChannels> channelsProvider;

  private PushPermissionMonitor_Factory(Provider<Context> contextProvider,
      Provider<NotificationChannels> channelsProvider) {
    this.contextProvider = contextProvider;
    this.channelsProvider = channelsProvider;
  }

  @Override
  public PushPermissionStore get() {
    return newInstance(contextProvider.get(), channelsProvider.get());
  }

  public static PushPermissionMonitor_Factory create(Provider<Context> contextProvider,
      Provider<NotificationChannels> channelsProvider) {
    return new PushPermissionMonitor_Factory(contextProvider, channelsProvider);
  }

  public static PushPermissionStore newInstance(Context context,
      NotificationChannels channels) {
    return new PushPermissionStore(context, channels);
  }
}
