/*
 * Fills the three injectable fields of an existing StorageFrameworkPickerLauncher: its storage
 * manager, its database and its library scan coordinator. injectMembers pulls one value from each
 * provider and hands it to a static setter, and those setters can also be called on their own to
 * set a single field. The launcher is created elsewhere, so its fields hold injected values only
 * after this runs.
 */
package com.mellemex.uturn.app.shared.settings;

import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.storage3.StorageManager2;

@QualifierMetadata
@DaggerGenerated
public final class StorageFrameworkPickerLauncher_MembersInjector implements MembersInjector<StorageFrameworkPickerLauncher> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  /**
   * Private, so instances come only through create, which returns them typed as the general
   * MembersInjector interface.
   */
  private StorageFrameworkPickerLauncher_MembersInjector(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
  }

  public static MembersInjector<StorageFrameworkPickerLauncher> create(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider) {
    return new StorageFrameworkPickerLauncher_MembersInjector(directoriesManagerProvider, retrogradeDatabaseProvider, maintenanceCoordinatorProvider);
  }

  @Override
  public void injectMembers(StorageFrameworkPickerLauncher instance) {
    // Fields are set in a fixed order: storage manager, then database, then coordinator. Each
    // provider is asked once per call, so injecting the same launcher twice fetches and assigns
    // the values again.
    injectDirectoriesManager(instance, directoriesManagerProvider.get());
    injectRetrogradeDatabase(instance, retrogradeDatabaseProvider.get());
    injectMaintenanceCoordinator(instance, maintenanceCoordinatorProvider.get());
  }

  /**
   * The signature names the target field; because it is assigned directly, that field must stay
   * visible from this package and keep this exact name.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher.directoriesManager")
  public static void injectDirectoriesManager(StorageFrameworkPickerLauncher instance,
      StorageManager2 directoriesManager) {
    instance.directoriesManager = directoriesManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher.retrogradeDatabase")
  public static void injectRetrogradeDatabase(StorageFrameworkPickerLauncher instance,
      RetrogradeDatabase retrogradeDatabase) {
    instance.retrogradeDatabase = retrogradeDatabase;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher.maintenanceCoordinator")
  public static void injectMaintenanceCoordinator(StorageFrameworkPickerLauncher instance,
      LibraryScanCoordinator maintenanceCoordinator) {
    instance.maintenanceCoordinator = maintenanceCoordinator;
  }
}
