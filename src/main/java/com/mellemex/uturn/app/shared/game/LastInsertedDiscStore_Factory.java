/*
 * Builds LastDiscStore objects for Dagger from a single Context. get asks the provider for the
 * Context and passes it to newInstance, which calls the constructor.
 */
package com.mellemex.uturn.app.shared.game;

import android.content.Context;

import app.launch2.LastDiscStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope lets the component cache one store. This factory still builds a new object
 * on every get. The qualifier means the Context passed in is the application context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LastInsertedDiscStore_Factory implements Factory<LastDiscStore> {
  private final Provider<Context> contextProvider;

  private LastInsertedDiscStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastDiscStore get() {
    return newInstance(contextProvider.get());
  }

  public static LastInsertedDiscStore_Factory create(Provider<Context> contextProvider) {
    return new LastInsertedDiscStore_Factory(contextProvider);
  }

  /**
   * Lets a caller build a store directly from a Context without going through a provider.
   */
  public static LastDiscStore newInstance(Context context) {
    return new LastDiscStore(context);
  }
}
