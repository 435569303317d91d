/*
 * Declares the assisted factory through which LibraryMetadataWork receives its runtime Context and
 * WorkerParameters, while injection supplies its remaining dependencies.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

/**
 * AssistedFactory definition for {@link LibraryMetadataWork}.
 */
@AssistedFactory
public interface LibraryMetadataWork_AssistedFactory extends androidx.hilt.work.WorkerAssistedFactory<LibraryMetadataWork> {
  @Override
  LibraryMetadataWork create(Context context, WorkerParameters workerParams);
}
