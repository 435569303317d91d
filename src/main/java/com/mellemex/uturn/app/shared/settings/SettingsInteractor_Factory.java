/*
 * Supplies CacheResetter objects, each built from the application Context, a StorageManager2 and a
 * LibraryScanCoordinator that are fetched from providers when get runs.
 */
package com.mellemex.uturn.app.shared.settings;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * No scope is recorded, so each get call constructs a fresh CacheResetter; the qualifier entry
 * marks the Context dependency as the application-context binding rather than any activity
 * context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SettingsInteractor_Factory implements Factory<CacheResetter> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private SettingsInteractor_Factory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
  }

  @Override
  public CacheResetter get() {
    // All three providers are queried at this moment, in the same order the CacheResetter
    // constructor expects its arguments.
    return newInstance(contextProvider.get(), directoriesManagerProvider.get(), maintenanceCoordinatorProvider.get());
  }

  public static SettingsInteractor_Factory create(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    return new SettingsInteractor_Factory(contextProvider, directoriesManagerProvider, maintenanceCoordinatorProvider);
  }

  /**
   * Shared by get and by any caller that already holds the three dependencies.
   */
  public static CacheResetter newInstance(Context context,
      StorageManager2 directoriesManager, LibraryScanCoordinator maintenanceCoordinator) {
    return new CacheResetter(context, directoriesManager, maintenanceCoordinator);
  }
}
