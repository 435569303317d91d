package app.selletra;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Extends WorkerAssistedFactory and declares no members of its own.
 */
public interface SkinWorkerFactory extends WorkerAssistedFactory {
}
