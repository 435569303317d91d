/*
 * Provides LibraryScanCoordinator from a LibraryMaintenanceScheduler and CoreNotifications, each
 * resolved from its provider when get runs.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.session.CoreNotifications;

/**
 * Singleton scope is only recorded here and is not enforced by this class. get still constructs a
 * new coordinator on every call, so the component must wrap this factory to reuse one instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LibraryMaintenanceCoordinator_Factory implements Factory<LibraryScanCoordinator> {
  private final Provider<LibraryMaintenanceScheduler> schedulerProvider;

  private final Provider<CoreNotifications> notificationsManagerProvider;

  private LibraryMaintenanceCoordinator_Factory(
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<CoreNotifications> notificationsManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  @Override
  public LibraryScanCoordinator get() {
    // Both dependencies are resolved eagerly, before the coordinator is constructed.
    return newInstance(schedulerProvider.get(), notificationsManagerProvider.get());
  }

  public static LibraryMaintenanceCoordinator_Factory create(
      Provider<LibraryMaintenanceScheduler> schedulerProvider,
      Provider<CoreNotifications> notificationsManagerProvider) {
    return new LibraryMaintenanceCoordinator_Factory(schedulerProvider, notificationsManagerProvider);
  }

  public static LibraryScanCoordinator newInstance(LibraryMaintenanceScheduler scheduler,
      CoreNotifications notificationsManager) {
    return new LibraryScanCoordinator(scheduler, notificationsManager);
  }
}
