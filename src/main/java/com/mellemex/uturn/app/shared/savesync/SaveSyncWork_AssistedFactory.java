/*
 * Declares the factory that WorkManager's Hilt integration calls to build a SaveSyncWork from a
 * Context and WorkerParameters.
 */
package com.mellemex.uturn.app.shared.savesync;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SaveSyncWork_AssistedFactory extends WorkerAssistedFactory<SaveSyncWork> {
  @Override
  SaveSyncWork create(Context context, WorkerParameters parameters);
}
