/*
 * Registers the SaveSyncWork assisted factory in the application-wide map of worker factories.
 */
package com.mellemex.uturn.app.shared.savesync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = SaveSyncWork.class
)
public interface SaveSyncWork_HiltModule {
  /**
   * The string key must equal SaveSyncWork's fully qualified class name, because the Hilt worker
   * factory finds entries by the class name that WorkManager passes in.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.savesync.SaveSyncWork")
  WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(SaveSyncWork_AssistedFactory factory);
}
