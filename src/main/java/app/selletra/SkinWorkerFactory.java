package app.selletra;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraInstallWork;

import dagger.assisted.AssistedFactory;

/**
 * Builds SelleTraInstallWork from the two arguments WorkManager supplies; SelleTraInstallWork_HiltModule
 * puts it into HiltWorkerFactory's map under the worker's class name.
 */
@AssistedFactory
public interface SkinWorkerFactory extends WorkerAssistedFactory<SelleTraInstallWork> {
    @Override
    SelleTraInstallWork create(Context context, WorkerParameters parameters);
}
