/*
 * Implements LibraryMetadataWork_AssistedFactory by delegating every create call to one
 * LibraryMetadataWork_Factory, held for the object's lifetime.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class LibraryMetadataWork_AssistedFactory_Impl implements LibraryMetadataWork_AssistedFactory {
  private final LibraryMetadataWork_Factory delegateFactory;

  public LibraryMetadataWork_AssistedFactory_Impl(LibraryMetadataWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LibraryMetadataWork create(Context context, WorkerParameters parameters) {
    // On each call the delegate fetches the metadata recovery, scheduler and ResolveCoresTask
    // dependencies, then builds a new worker.
    return delegateFactory.get(context, parameters);
  }

  public static javax.inject.Provider<LibraryMetadataWork_AssistedFactory> create(
      LibraryMetadataWork_Factory delegateFactory) {
    return InstanceFactory.create(new LibraryMetadataWork_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Returns the same kind of fixed-instance provider as create, typed for Dagger's internal
   * Provider interface.
   */
  public static dagger.internal.Provider<LibraryMetadataWork_AssistedFactory> createFactoryProvider(
      LibraryMetadataWork_Factory delegateFactory) {
    return InstanceFactory.create(new LibraryMetadataWork_AssistedFactory_Impl(delegateFactory));
  }
}
