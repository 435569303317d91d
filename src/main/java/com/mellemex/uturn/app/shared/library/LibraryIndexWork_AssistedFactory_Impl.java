/*
 * Implements the LibraryIndexWork assisted factory by forwarding each create call to
 * LibraryIndexWork_Factory.get, along with the caller's Context and WorkerParameters.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class LibraryIndexWork_AssistedFactory_Impl implements LibraryIndexWork_AssistedFactory {
  private final LibraryIndexWork_Factory delegateFactory;

  public LibraryIndexWork_AssistedFactory_Impl(LibraryIndexWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LibraryIndexWork create(Context context, WorkerParameters params) {
    // Returns a new LibraryIndexWork on every call.
    return delegateFactory.get(context, params);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, whose get returns that same
   * object each time. They differ only in the Provider type they return.
   */
  public static Provider<LibraryIndexWork_AssistedFactory> createFactoryProvider(
      LibraryIndexWork_Factory delegateFactory) {
    return InstanceFactory.create(new LibraryIndexWork_AssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<LibraryIndexWork_AssistedFactory> create(
      LibraryIndexWork_Factory delegateFactory) {
    return InstanceFactory.create(new LibraryIndexWork_AssistedFactory_Impl(delegateFactory));
  }
}
