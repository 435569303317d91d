/*
 * Registers the sync worker's assisted factory in a singleton-component map of
 * WorkerAssistedFactory entries, so the worker can be looked up and constructed by class name.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Module that binds {@link androidx.hilt.work.WorkerAssistedFactory} multibinding for
 * {@link GarranixCheatDatabaseSyncWork}.
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = GarranixCheatDatabaseSyncWork.class
)
public interface GarranixCheatDatabaseSyncWork_HiltModule {
  /**
   * The map key is the worker's fully qualified class name, so renaming or moving the class
   * without updating this string breaks the lookup.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.library.GarranixCheatDatabaseSyncWork")
  androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(
      GarranixCheatDatabaseSyncWork_AssistedFactory factory);
}
