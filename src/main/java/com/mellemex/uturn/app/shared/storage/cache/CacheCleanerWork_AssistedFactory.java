/*
 * Declares the assisted factory that builds CacheCleanerWork from a Context and WorkerParameters
 * supplied when the worker is created.
 */
package com.mellemex.uturn.app.shared.storage.cache;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CacheCleanerWork_AssistedFactory extends WorkerAssistedFactory<CacheCleanerWork> {
  @Override
  CacheCleanerWork create(Context context, WorkerParameters parameters);
}
