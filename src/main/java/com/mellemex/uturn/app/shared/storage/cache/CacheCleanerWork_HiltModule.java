/*
 * Registers the CacheCleanerWork assisted factory in the singleton component's map of worker
 * factories, keyed by the worker's fully qualified class name.
 */
package com.mellemex.uturn.app.shared.storage.cache;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = CacheCleanerWork.class
)
public interface CacheCleanerWork_HiltModule {
  /**
   * The key must match CacheCleanerWork's fully qualified name exactly, or lookups by the worker's
   * class name will miss this entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.storage.cache.CacheCleanerWork")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CacheCleanerWork_AssistedFactory factory);
}
