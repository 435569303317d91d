package com.mellemex.uturn.app.mobile.feature.touchskins;

import app.selletra.SkinWorkerFactory;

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
    topLevelClass = SelleTraInstallWork.class
)
public interface SelleTraInstallWork_HiltModule {
  /**
   * The string key must equal SelleTraInstallWork's fully qualified class name, because workers
   * are looked up by class name. Moving or renaming the class without updating it breaks that
   * lookup.
   */
  @Binds
  @IntoMap
  @StringKey("com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraInstallWork")
  WorkerAssistedFactory<? extends androidx.work.ListenableWorker> bind(SkinWorkerFactory factory);
}
