/*
 * Builds SaveSyncWork instances by combining the two values known only at run time, the Context
 * and WorkerParameters, with a SaveSyncManager, SettingsManager and CoreNotifications drawn from
 * providers. The assisted factory in this package calls get once per worker, and newInstance is
 * the single place the SaveSyncWork constructor is invoked.
 */
package com.mellemex.uturn.app.shared.savesync;

import app.session.CoreNotifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.flow.mapping.SettingsManager;
import savesync.SaveSyncManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SaveSyncWork_Factory {
  private final Provider<SaveSyncManager> saveSyncManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<CoreNotifications> notificationsManagerProvider;

  /**
   * Private, so instances can be obtained only through create.
   */
  private SaveSyncWork_Factory(Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<CoreNotifications> notificationsManagerProvider) {
    this.saveSyncManagerProvider = saveSyncManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  public static SaveSyncWork_Factory create(Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<CoreNotifications> notificationsManagerProvider) {
    return new SaveSyncWork_Factory(saveSyncManagerProvider, settingsManagerProvider, notificationsManagerProvider);
  }

  public static SaveSyncWork newInstance(Context appContext, WorkerParameters params,
      SaveSyncManager saveSyncManager, SettingsManager settingsManager,
      CoreNotifications notificationsManager) {
    return new SaveSyncWork(appContext, params, saveSyncManager, settingsManager, notificationsManager);
  }

  /**
   * Queries all three providers on every call, so each worker receives whatever those providers
   * hand out at that moment; the argument order passed to newInstance must match the SaveSyncWork
   * constructor.
   */
  public SaveSyncWork get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, saveSyncManagerProvider.get(), settingsManagerProvider.get(), notificationsManagerProvider.get());
  }
}
