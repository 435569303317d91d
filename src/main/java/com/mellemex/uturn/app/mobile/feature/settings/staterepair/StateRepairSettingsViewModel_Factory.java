/*
 * Builds StateRepairSettingsViewModel instances for Dagger. create stores a StorageManager2
 * provider and a RetrogradeDatabase provider. Each get call asks both providers for a value and
 * passes them to newInstance, which calls the view-model constructor, so every get returns a new
 * view model.
 */
package com.mellemex.uturn.app.mobile.feature.settings.staterepair;

import app.storage3.StorageManager2;

import settings.staterepair.StateRepairSettingsViewModel;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StateRepairSettingsViewModel_Factory implements Factory<StateRepairSettingsViewModel> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  /**
   * The constructor is private, so the static create method is the only way to build this factory.
   */
  private StateRepairSettingsViewModel_Factory(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
  }

  @Override
  public StateRepairSettingsViewModel get() {
    // The providers are read on each call rather than when the factory is built, so the
    // dependencies are resolved only when a view model is actually requested.
    return newInstance(directoriesManagerProvider.get(), retrogradeDbProvider.get());
  }

  public static StateRepairSettingsViewModel_Factory create(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    return new StateRepairSettingsViewModel_Factory(directoriesManagerProvider, retrogradeDbProvider);
  }

  /**
   * Lets a caller construct the view model from objects it already holds, without going through
   * the providers.
   */
  public static StateRepairSettingsViewModel newInstance(StorageManager2 directoriesManager,
      RetrogradeDatabase retrogradeDb) {
    return new StateRepairSettingsViewModel(directoriesManager, retrogradeDb);
  }
}
