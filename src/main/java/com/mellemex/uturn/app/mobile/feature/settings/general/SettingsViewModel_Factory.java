/*
 * Builds a DirectoryViewModel from five dependencies. The graph calls create once with five
 * providers, and create stores them without calling any. Each later get asks every provider for
 * one value, in constructor order, and passes the values to newInstance, which calls the view
 * model constructor. The Context argument carries the ApplicationContext qualifier named in the
 * metadata, so it is the application context and not an activity.
 */
package com.mellemex.uturn.app.mobile.feature.settings.general;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;
import com.mellemex.uturn.app.shared.settings.CacheResetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import savesync.SaveSyncManager;

import app.directory.ui.DirectoryViewModel;

/**
 * Empty scope metadata marks the binding as unscoped, so the graph keeps no single instance and
 * every request goes through get.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory<DirectoryViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CacheResetter> settingsInteractorProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<SaveSyncManager> saveSyncManagerProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  /**
   * Private, so instances come only from create; no dependency is built until get runs.
   */
  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<CacheResetter> settingsInteractorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    this.contextProvider = contextProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.saveSyncManagerProvider = saveSyncManagerProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
  }

  @Override
  public DirectoryViewModel get() {
    // Builds a new DirectoryViewModel on every call, asking the providers in the same order as the
    // constructor parameters.
    return newInstance(contextProvider.get(), settingsInteractorProvider.get(), maintenanceCoordinatorProvider.get(), saveSyncManagerProvider.get(), pendingOperationsMonitorProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CacheResetter> settingsInteractorProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider) {
    return new SettingsViewModel_Factory(contextProvider, settingsInteractorProvider, maintenanceCoordinatorProvider, saveSyncManagerProvider, pendingOperationsMonitorProvider);
  }

  /**
   * Static, so code that already holds the five dependencies can build the view model without
   * providers; get also goes through it.
   */
  public static DirectoryViewModel newInstance(Context context,
      CacheResetter settingsInteractor, LibraryScanCoordinator maintenanceCoordinator,
      SaveSyncManager saveSyncManager, PendingOperationsMonitor pendingOperationsMonitor) {
    return new DirectoryViewModel(context, settingsInteractor, maintenanceCoordinator, saveSyncManager, pendingOperationsMonitor);
  }
}
