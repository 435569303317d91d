/*
 * Implements the CacheCleanerWork assisted factory by passing both arguments to a
 * CacheCleanerWork_Factory. It also wraps one such implementation in a provider for the graph.
 */
package com.mellemex.uturn.app.shared.storage.cache;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class CacheCleanerWork_AssistedFactory_Impl implements CacheCleanerWork_AssistedFactory {
  private final CacheCleanerWork_Factory delegateFactory;

  public CacheCleanerWork_AssistedFactory_Impl(CacheCleanerWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CacheCleanerWork create(Context context, WorkerParameters parameters) {
    // Each call builds a new worker, because the delegate's get() always constructs one through
    // newInstance().
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods return a provider that always yields the same single implementation
   * instance. They differ only in the Provider type they return, dagger.internal or javax.inject.
   */
  public static Provider<CacheCleanerWork_AssistedFactory> createFactoryProvider(
      CacheCleanerWork_Factory delegateFactory) {
    return InstanceFactory.create(new CacheCleanerWork_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<CacheCleanerWork_AssistedFactory> create(
      CacheCleanerWork_Factory delegateFactory) {
    return InstanceFactory.create(new CacheCleanerWork_AssistedFactory_Impl(delegateFactory));
  }
}
