/*
 * Provides LibraryMaintenanceScheduler, whose only dependency is the WorkManager obtained from a
 * provider.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Marked singleton, so one scheduler is expected per component, yet this class still constructs a
 * new one on every get.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MaintenanceScheduler_Factory implements Factory<LibraryMaintenanceScheduler> {
  private final Provider<androidx.work.WorkManager> workManagerProvider;

  private MaintenanceScheduler_Factory(Provider<androidx.work.WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public LibraryMaintenanceScheduler get() {
    return newInstance(workManagerProvider.get());
  }

  public static MaintenanceScheduler_Factory create(
      Provider<androidx.work.WorkManager> workManagerProvider) {
    return new MaintenanceScheduler_Factory(workManagerProvider);
  }

  public static LibraryMaintenanceScheduler newInstance(androidx.work.WorkManager workManager) {
    // The WorkManager passes through unchanged, so which instance the scheduler holds depends
    // entirely on the provider.
    return new LibraryMaintenanceScheduler(workManager);
  }
}
