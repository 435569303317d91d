/*
 * Builds GarranixCheatDatabaseSyncWork from a runtime Context and WorkerParameters plus a
 * GarranixCheatDatabaseManager taken from a provider. get resolves the manager and hands all three
 * values to newInstance, which only calls the constructor.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.bios2.GarranixCheatDatabaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GarranixCheatDatabaseSyncWork_Factory {
  /**
   * Read once per get call and not cached here, so whoever builds this provider decides whether
   * the manager is shared.
   */
  private final Provider<GarranixCheatDatabaseManager> databaseManagerProvider;

  private GarranixCheatDatabaseSyncWork_Factory(
      Provider<GarranixCheatDatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  public GarranixCheatDatabaseSyncWork get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, databaseManagerProvider.get());
  }

  public static GarranixCheatDatabaseSyncWork_Factory create(
      Provider<GarranixCheatDatabaseManager> databaseManagerProvider) {
    return new GarranixCheatDatabaseSyncWork_Factory(databaseManagerProvider);
  }

  /**
   * Static, so a caller that already holds all three values can construct the worker without a
   * provider.
   */
  public static GarranixCheatDatabaseSyncWork newInstance(Context context,
      WorkerParameters workerParams, GarranixCheatDatabaseManager databaseManager) {
    return new GarranixCheatDatabaseSyncWork(context, workerParams, databaseManager);
  }
}
