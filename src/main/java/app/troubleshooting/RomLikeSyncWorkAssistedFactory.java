package app.troubleshooting;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * WorkManager supplies context and parameters; the like syncer and the session come from the graph.
 */
@AssistedFactory
public interface RomLikeSyncWorkAssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters params);
}
