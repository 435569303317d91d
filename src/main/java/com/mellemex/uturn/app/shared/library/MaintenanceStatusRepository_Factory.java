/*
 * Builds LibraryMaintenanceMonitor from WorkManager, LibraryMaintenanceScheduler and
 * NetworkMonitor. Each get resolves all three providers and calls the constructor through
 * newInstance.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.launch.NetworkMonitor;

/**
 * No scope is recorded, so every injection site receives its own monitor, unlike the
 * singleton-scoped scheduler it depends on.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaintenanceStatusRepository_Factory implements Factory<LibraryMaintenanceMonitor> {
  private final Provider<androidx.work.WorkManager> workManagerProvider;

  private final Provider<LibraryMaintenanceScheduler> schedulerProvider;

  /**
   * The NetworkMonitor is held under the name networkObserver and reaches the monitor as its third
   * constructor argument.
   */
  private final Provider<NetworkMonitor> networkObserverProvider;

  private MaintenanceStatusRepository_Factory(Provider<androidx.work.WorkManager> workManagerProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<NetworkMonitor> networkObserverProvider) {
    this.workManagerProvider = workManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkObserverProvider = networkObserverProvider;
  }

  @Override
  public LibraryMaintenanceMonitor get() {
    // Resolution order is WorkManager, then scheduler, then network monitor. If the scheduler's
    // provider is scoped, all monitors share one scheduler.
    return newInstance(workManagerProvider.get(), schedulerProvider.get(), networkObserverProvider.get());
  }

  public static MaintenanceStatusRepository_Factory create(
      Provider<androidx.work.WorkManager> workManagerProvider,
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<NetworkMonitor> networkObserverProvider) {
    return new MaintenanceStatusRepository_Factory(workManagerProvider, schedulerProvider, networkObserverProvider);
  }

  public static LibraryMaintenanceMonitor newInstance(androidx.work.WorkManager workManager,
      LibraryMaintenanceScheduler scheduler, NetworkMonitor networkObserver) {
    return new LibraryMaintenanceMonitor(workManager, scheduler, networkObserver);
  }
}
