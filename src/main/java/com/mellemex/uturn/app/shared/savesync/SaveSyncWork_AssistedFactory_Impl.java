/*
 * Implements the SaveSyncWork assisted factory by forwarding each create call to a
 * SaveSyncWork_Factory, which adds the injected dependencies to the caller's Context and
 * WorkerParameters.
 */
package com.mellemex.uturn.app.shared.savesync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class SaveSyncWork_AssistedFactory_Impl implements SaveSyncWork_AssistedFactory {
  private final SaveSyncWork_Factory delegateFactory;

  public SaveSyncWork_AssistedFactory_Impl(SaveSyncWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SaveSyncWork create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, so every get on the returned
   * provider yields that same object; they differ only in which Provider type they return.
   */
  public static Provider<SaveSyncWork_AssistedFactory> createFactoryProvider(
      SaveSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new SaveSyncWork_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<SaveSyncWork_AssistedFactory> create(
      SaveSyncWork_Factory delegateFactory) {
    return InstanceFactory.create(new SaveSyncWork_AssistedFactory_Impl(delegateFactory));
  }
}
