/*
 * Builds RomLikeSyncWork objects from two kinds of input: a Context and WorkerParameters passed in
 * for each worker, and a RomLikeSyncer and SessionManager fetched from injected providers. It
 * implements no Factory interface, because Factory's get() takes no arguments and this get() needs
 * those two per-call values.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import app.session2.SessionManager;

import app.troubleshooting.RomLikeSyncer;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RomLikeSyncWork_Factory {
  private final Provider<RomLikeSyncer> coordinatorProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private RomLikeSyncWork_Factory(Provider<RomLikeSyncer> coordinatorProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The context and params pass straight through, while the syncer and session manager are
   * requested from their providers on every call.
   */
  public RomLikeSyncWork get(Context context, WorkerParameters params) {
    return newInstance(context, params, coordinatorProvider.get(), sessionManagerProvider.get());
  }

  public static RomLikeSyncWork_Factory create(Provider<RomLikeSyncer> coordinatorProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RomLikeSyncWork_Factory(coordinatorProvider, sessionManagerProvider);
  }

  public static RomLikeSyncWork newInstance(Context appContext, WorkerParameters params,
      RomLikeSyncer coordinator, SessionManager sessionManager) {
    return new RomLikeSyncWork(appContext, params, coordinator, sessionManager);
  }
}
