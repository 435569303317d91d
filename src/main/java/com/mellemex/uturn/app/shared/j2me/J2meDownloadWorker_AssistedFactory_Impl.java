/*
 * Implements J2meDownloadWorker_AssistedFactory by forwarding each create call to a
 * J2meDownloadWorker_Factory, which adds the injected dependencies to the run-time Context and
 * parameters.
 */
package com.mellemex.uturn.app.shared.j2me;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class J2meDownloadWorker_AssistedFactory_Impl implements J2meDownloadWorker_AssistedFactory {
  private final J2meDownloadWorker_Factory delegateFactory;

  public J2meDownloadWorker_AssistedFactory_Impl(J2meDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public J2meDownloadWorker create(Context context, WorkerParameters parameters) {
    // Passes the caller's context and parameters straight through. The delegate supplies the
    // repository, installer and dispatcher.
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one new implementation in an InstanceFactory, so every get() on the returned
   * javax.inject.Provider yields that same object.
   */
  public static javax.inject.Provider<J2meDownloadWorker_AssistedFactory> create(
      J2meDownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new J2meDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns the dagger.internal.Provider type. Each call builds a
   * separate implementation.
   */
  public static Provider<J2meDownloadWorker_AssistedFactory> createFactoryProvider(
      J2meDownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new J2meDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
