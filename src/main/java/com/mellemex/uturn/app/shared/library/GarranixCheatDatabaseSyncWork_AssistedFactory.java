/*
 * Declares the assisted factory that passes WorkManager's runtime Context and WorkerParameters to
 * a new GarranixCheatDatabaseSyncWork, while injection supplies its other dependencies.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

/**
 * AssistedFactory definition for {@link GarranixCheatDatabaseSyncWork}.
 */
@AssistedFactory
public interface GarranixCheatDatabaseSyncWork_AssistedFactory extends androidx.hilt.work.WorkerAssistedFactory<GarranixCheatDatabaseSyncWork> {
  @Override
  GarranixCheatDatabaseSyncWork create(Context context,
      WorkerParameters workerParams);
}
