/*
 * Registers RomLikeSyncWorkAssistedFactory in the application-wide map of worker factories, so a
 * request for RomLikeSyncWork can be built with injected dependencies.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import androidx.hilt.work.WorkerAssistedFactory;

import app.troubleshooting.RomLikeSyncWorkAssistedFactory;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn({SingletonComponent.class})
@OriginatingElement(
    topLevelClass = RomLikeSyncWork.class
)
public interface RomLikeSyncWork_HiltModule {
  // The map key is the fully qualified class name of RomLikeSyncWork written as a string; it has
  // to equal that class's name for a lookup by worker class name to find this factory.
  @Binds
  @IntoMap
  @StringKey(
      "com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork"
  )
  WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(RomLikeSyncWorkAssistedFactory factory);
}
