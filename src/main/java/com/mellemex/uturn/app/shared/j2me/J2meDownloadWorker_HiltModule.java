/*
 * Registers J2meDownloadWorker_AssistedFactory in a singleton-wide map of worker factories, keyed
 * by the worker class name.
 */
package com.mellemex.uturn.app.shared.j2me;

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
    topLevelClass = J2meDownloadWorker.class
)
public interface J2meDownloadWorker_HiltModule {
  /**
   * The key is the worker's fully qualified class name. A lookup by that name finds this factory,
   * so the key must change if the class is renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.shared.j2me.J2meDownloadWorker")
  WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(J2meDownloadWorker_AssistedFactory factory);
}
