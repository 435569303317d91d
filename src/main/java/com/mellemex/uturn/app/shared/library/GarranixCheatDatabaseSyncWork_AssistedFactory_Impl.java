/*
 * Implements the sync worker's assisted factory by forwarding each create call to one
 * GarranixCheatDatabaseSyncWork_Factory. The object keeps that factory for its whole lifetime. Two
 * static helpers wrap a single implementation in a provider that holds that one fixed instance.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class GarranixCheatDatabaseSyncWork_AssistedFactory_Impl implements GarranixCheatDatabaseSyncWork_AssistedFactory {
  private final GarranixCheatDatabaseSyncWork_Factory delegateFactory;

  public GarranixCheatDatabaseSyncWork_AssistedFactory_Impl(
      GarranixCheatDatabaseSyncWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GarranixCheatDatabaseSyncWork create(Context context, WorkerParameters parameters) {
    // The two runtime arguments pass through unchanged. The delegate pulls the database manager
    // from its provider on every call, so each worker gets whatever that provider yields.
    return delegateFactory.get(context, parameters);
  }

  public static javax.inject.Provider<GarranixCheatDatabaseSyncWork_AssistedFactory> create(
      GarranixCheatDatabaseSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new GarranixCheatDatabaseSyncWork_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Works like create above, but the return type is Dagger's internal Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<GarranixCheatDatabaseSyncWork_AssistedFactory> createFactoryProvider(
      GarranixCheatDatabaseSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new GarranixCheatDatabaseSyncWork_AssistedFactory_Impl(delegateFactory));
  }
}
