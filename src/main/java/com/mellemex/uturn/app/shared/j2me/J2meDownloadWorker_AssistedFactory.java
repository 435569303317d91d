/*
 * Declares the factory that builds J2meDownloadWorker from the Context and WorkerParameters given
 * at run time, while its other dependencies come from injection.
 */
package com.mellemex.uturn.app.shared.j2me;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface J2meDownloadWorker_AssistedFactory extends WorkerAssistedFactory<J2meDownloadWorker> {
  @Override
  J2meDownloadWorker create(Context context, WorkerParameters parameters);
}
