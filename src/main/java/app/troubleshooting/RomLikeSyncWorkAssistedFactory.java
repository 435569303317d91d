package app.troubleshooting;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork;

import dagger.assisted.AssistedFactory;

/**
 * Builds RomLikeSyncWork from the two arguments WorkManager supplies; RomLikeSyncWork_HiltModule
 * puts it into HiltWorkerFactory's map under the worker's class name.
 */
@AssistedFactory
public interface RomLikeSyncWorkAssistedFactory extends WorkerAssistedFactory<RomLikeSyncWork> {
    @Override
    RomLikeSyncWork create(Context context, WorkerParameters parameters);
}
