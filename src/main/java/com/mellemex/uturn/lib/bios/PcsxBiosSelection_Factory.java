/*
 * Dagger factory that builds a BiosPreparer from a StorageManager2 and a StatesManager, each
 * supplied by a provider. create wraps the providers, and get passes fresh provider results to
 * newInstance.
 */
package com.mellemex.uturn.lib.bios;

import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios.BiosPreparer;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PcsxBiosSelection_Factory implements Factory<BiosPreparer> {
  private final Provider<StorageManager2> directoriesProvider;

  private final Provider<StatesManager> statesProvider;

  private PcsxBiosSelection_Factory(Provider<StorageManager2> directoriesProvider,
      Provider<StatesManager> statesProvider) {
    this.directoriesProvider = directoriesProvider;
    this.statesProvider = statesProvider;
  }

  /**
   * Calls both providers on every invocation and constructs a new BiosPreparer each time, so
   * whether its dependencies are shared depends on the providers' own behaviour.
   */
  @Override
  public BiosPreparer get() {
    return newInstance(directoriesProvider.get(), statesProvider.get());
  }

  public static PcsxBiosSelection_Factory create(Provider<StorageManager2> directoriesProvider,
      Provider<StatesManager> statesProvider) {
    return new PcsxBiosSelection_Factory(directoriesProvider, statesProvider);
  }

  /**
   * Plain constructor call with no providers, for callers that already hold both dependencies.
   */
  public static BiosPreparer newInstance(StorageManager2 directories, StatesManager states) {
    return new BiosPreparer(directories, states);
  }
}
