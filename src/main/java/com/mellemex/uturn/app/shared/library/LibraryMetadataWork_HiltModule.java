/*
 * Adds LibraryMetadataWork's assisted factory to the singleton component's map of worker
 * factories, keyed by class name.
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
 * {@link LibraryMetadataWork}.
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LibraryMetadataWork.class
)
public interface LibraryMetadataWork_HiltModule {
  /**
   * Binds rather than provides, so no new object is made here. The string must stay equal to the
   * worker's fully qualified name.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.library.LibraryMetadataWork")
  androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(
      LibraryMetadataWork_AssistedFactory factory);
}
