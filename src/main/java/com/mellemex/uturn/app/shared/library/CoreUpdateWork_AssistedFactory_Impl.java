/*
 * Implements the CoreUpdateWork assisted factory by forwarding each create call to
 * CoreUpdateWork_Factory.get, along with the caller's Context and WorkerParameters.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class CoreUpdateWork_AssistedFactory_Impl implements CoreUpdateWork_AssistedFactory {
  private final CoreUpdateWork_Factory delegateFactory;

  public CoreUpdateWork_AssistedFactory_Impl(CoreUpdateWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CoreUpdateWork create(Context context, WorkerParameters params) {
    // Returns a new CoreUpdateWork on every call.
    return delegateFactory.get(context, params);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, whose get returns that same
   * object each time. They differ only in the Provider type they return.
   */
  public static Provider<CoreUpdateWork_AssistedFactory> createFactoryProvider(
      CoreUpdateWork_Factory delegateFactory) {
    return InstanceFactory.create(new CoreUpdateWork_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<CoreUpdateWork_AssistedFactory> create(
      CoreUpdateWork_Factory delegateFactory) {
    return InstanceFactory.create(new CoreUpdateWork_AssistedFactory_Impl(delegateFactory));
  }
}
