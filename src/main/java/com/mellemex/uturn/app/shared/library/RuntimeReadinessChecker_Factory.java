/*
 * Supplies RuntimeRequirementsResolver by gathering six dependencies: StorageManager2,
 * CoreVersionManager, CoresSelection, ResourceRegistry, BiosLocator and SharedPreferences. create
 * stores their providers, get resolves them in constructor order, and newInstance performs the
 * construction.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.SharedPreferences;

import app.bios.BiosLocator;

import app.coreoptions.CoreVersionManager;
import app.coreoptions.CoresSelection;
import app.coreoptions.ResourceRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * Unscoped, with no qualifier recorded, so the SharedPreferences passed in is whichever
 * unqualified binding the component holds.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RuntimeReadinessChecker_Factory implements Factory<RuntimeRequirementsResolver> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  /**
   * Holds the CoreVersionManager provider under the field name coreInstallationRegistryProvider.
   * Its value becomes the constructor's coreInstallationRegistry argument.
   */
  private final Provider<CoreVersionManager> coreInstallationRegistryProvider;

  private final Provider<CoresSelection> coresSelectionProvider;

  private final Provider<ResourceRegistry> resourceRegistryProvider;

  /**
   * Provider of the BiosLocator, which the resolver receives as its biosManager argument.
   */
  private final Provider<BiosLocator> biosManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private RuntimeReadinessChecker_Factory(Provider<StorageManager2> directoriesManagerProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.coreInstallationRegistryProvider = coreInstallationRegistryProvider;
    this.coresSelectionProvider = coresSelectionProvider;
    this.resourceRegistryProvider = resourceRegistryProvider;
    this.biosManagerProvider = biosManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RuntimeRequirementsResolver get() {
    // Calls each of the six providers once, so a new resolver is built per request. A provider
    // that throws prevents construction.
    return newInstance(directoriesManagerProvider.get(), coreInstallationRegistryProvider.get(), coresSelectionProvider.get(), resourceRegistryProvider.get(), biosManagerProvider.get(), sharedPreferencesProvider.get());
  }

  public static RuntimeReadinessChecker_Factory create(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RuntimeReadinessChecker_Factory(directoriesManagerProvider, coreInstallationRegistryProvider, coresSelectionProvider, resourceRegistryProvider, biosManagerProvider, sharedPreferencesProvider);
  }

  /**
   * Static construction from resolved values. The argument order must match
   * RuntimeRequirementsResolver's constructor exactly, since all six values are passed through in
   * sequence.
   */
  public static RuntimeRequirementsResolver newInstance(StorageManager2 directoriesManager,
      CoreVersionManager coreInstallationRegistry, CoresSelection coresSelection,
      ResourceRegistry resourceRegistry, BiosLocator biosManager,
      SharedPreferences sharedPreferences) {
    return new RuntimeRequirementsResolver(directoriesManager, coreInstallationRegistry, coresSelection, resourceRegistry, biosManager, sharedPreferences);
  }
}
