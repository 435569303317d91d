/*
 * Builds CoreUpdateWork objects, which need a Context and WorkerParameters from the caller plus
 * ten dependencies from Dagger providers. create stores the ten providers. get takes the two
 * runtime arguments, resolves every provider once for that call and passes all twelve values to
 * newInstance, which calls the constructor. The class implements no Factory interface because get
 * needs arguments that no provider can supply; the assisted factory implementation is what calls
 * get.
 */
package com.mellemex.uturn.app.shared.library;

import coil.ImageLoader;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.bios.BiosLocator;

import app.coreoptions.CoreVersionManager;

import app.coreoptions.CoresSelection;

import app.coreoptions.ResourceRegistry;

import app.session.CoreNotifications;

import app.storage3.StorageManager2;

import com.mellemex.uturn.lib.core.CoreUpdater;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier is recorded, so no CoreUpdateWork is kept here and each get returns a new
 * one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreUpdateWork_Factory {
  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  private final Provider<CoreUpdater> coreUpdaterProvider;

  private final Provider<CoresSelection> coresSelectionProvider;

  /**
   * Supplies a StorageManager2, which is passed to the constructor as directoriesManager.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<ResourceRegistry> resourceRegistryProvider;

  /**
   * Supplies a CoreVersionManager, which is passed as coreInstallationRegistry.
   */
  private final Provider<CoreVersionManager> coreInstallationRegistryProvider;

  /**
   * Supplies a BiosLocator, which is passed as biosManager.
   */
  private final Provider<BiosLocator> biosManagerProvider;

  /**
   * Supplies CoreNotifications, which is passed as notificationsManager.
   */
  private final Provider<CoreNotifications> notificationsManagerProvider;

  /**
   * Supplies the LibraryMaintenanceScheduler that is passed as maintenanceScheduler.
   */
  private final Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider;

  /**
   * Supplies the coil ImageLoader, which is the last constructor argument.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  private CoreUpdateWork_Factory(Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<CoreUpdater> coreUpdaterProvider, Provider<CoresSelection> coresSelectionProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<CoreNotifications> notificationsManagerProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.coreUpdaterProvider = coreUpdaterProvider;
    this.coresSelectionProvider = coresSelectionProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.resourceRegistryProvider = resourceRegistryProvider;
    this.coreInstallationRegistryProvider = coreInstallationRegistryProvider;
    this.biosManagerProvider = biosManagerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.maintenanceSchedulerProvider = maintenanceSchedulerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public CoreUpdateWork get(Context context, WorkerParameters workerParams) {
    // The order here fixes the constructor order: context and workerParams come first, then the
    // providers from retrogradeDatabase through imageLoader in field order. Provider values are
    // read at call time, not when the factory is created.
    return newInstance(context, workerParams, retrogradeDatabaseProvider.get(), coreUpdaterProvider.get(), coresSelectionProvider.get(), directoriesManagerProvider.get(), resourceRegistryProvider.get(), coreInstallationRegistryProvider.get(), biosManagerProvider.get(), notificationsManagerProvider.get(), maintenanceSchedulerProvider.get(), imageLoaderProvider.get());
  }

  /**
   * Every provider parameter has a distinct type argument. Passing them in the wrong order
   * therefore fails to compile instead of silently mixing dependencies.
   */
  public static CoreUpdateWork_Factory create(
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<CoreUpdater> coreUpdaterProvider, Provider<CoresSelection> coresSelectionProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<CoreNotifications> notificationsManagerProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new CoreUpdateWork_Factory(retrogradeDatabaseProvider, coreUpdaterProvider, coresSelectionProvider, directoriesManagerProvider, resourceRegistryProvider, coreInstallationRegistryProvider, biosManagerProvider, notificationsManagerProvider, maintenanceSchedulerProvider, imageLoaderProvider);
  }

  /**
   * Takes all twelve values directly, so a CoreUpdateWork can be built without any provider, as
   * get does once it has resolved them.
   */
  public static CoreUpdateWork newInstance(Context context, WorkerParameters workerParams,
      RetrogradeDatabase retrogradeDatabase, CoreUpdater coreUpdater,
      CoresSelection coresSelection, StorageManager2 directoriesManager,
      ResourceRegistry resourceRegistry, CoreVersionManager coreInstallationRegistry,
      BiosLocator biosManager, CoreNotifications notificationsManager,
      LibraryMaintenanceScheduler maintenanceScheduler, ImageLoader imageLoader) {
    return new CoreUpdateWork(context, workerParams, retrogradeDatabase, coreUpdater, coresSelection, directoriesManager, resourceRegistry, coreInstallationRegistry, biosManager, notificationsManager, maintenanceScheduler, imageLoader);
  }
}
