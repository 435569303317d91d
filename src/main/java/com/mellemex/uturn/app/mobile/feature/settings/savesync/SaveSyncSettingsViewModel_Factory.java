/*
 * Builds SaveSyncSettingsViewModel instances for Dagger from providers of the Application, a
 * SaveSyncManager and a PendingOperationsMonitor. The graph gets the factory through create. Each
 * get call reads the three providers in that order and passes the values to newInstance, which
 * calls the view model's constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.settings.savesync;

import savesync.SaveSyncSettingsViewModel;

import android.app.Application;

import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import savesync.SaveSyncManager;

/**
 * The qualifier metadata is empty, so none of the three dependencies is looked up under a
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveSyncSettingsViewModel_Factory implements Factory<SaveSyncSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SaveSyncManager> saveSyncManagerProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  private SaveSyncSettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    this.applicationProvider = applicationProvider;
    this.saveSyncManagerProvider = saveSyncManagerProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
  }

  /**
   * Each call creates a new view model and asks every provider for its value again; nothing is
   * held between calls.
   */
  @Override
  public SaveSyncSettingsViewModel get() {
    return newInstance(applicationProvider.get(), saveSyncManagerProvider.get(), pendingOperationsMonitorProvider.get());
  }

  public static SaveSyncSettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    return new SaveSyncSettingsViewModel_Factory(applicationProvider, saveSyncManagerProvider, pendingOperationsMonitorProvider);
  }

  /**
   * Lets callers that already own the three dependencies bypass the providers.
   */
  public static SaveSyncSettingsViewModel newInstance(Application application,
      SaveSyncManager saveSyncManager, PendingOperationsMonitor pendingOperationsMonitor) {
    return new SaveSyncSettingsViewModel(application, saveSyncManager, pendingOperationsMonitor);
  }
}
