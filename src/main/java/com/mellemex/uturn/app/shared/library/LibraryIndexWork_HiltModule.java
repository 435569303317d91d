/*
 * Registers the LibraryIndexWork assisted factory in the application-wide SingletonComponent. It
 * adds the factory to a map of WorkerAssistedFactory entries keyed by worker class name.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.hilt.work.WorkerAssistedFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LibraryIndexWork.class
)
public interface LibraryIndexWork_HiltModule {
  /**
   * The key must equal the fully qualified name of LibraryIndexWork. If the class moves or is
   * renamed and the key is not updated, a lookup by that name misses.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.library.LibraryIndexWork")
  WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(LibraryIndexWork_AssistedFactory factory);
}
