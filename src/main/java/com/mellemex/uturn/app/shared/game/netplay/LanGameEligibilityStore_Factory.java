/*
 * Builds a MaxPlayersStore for Dagger from the ApplicationContext-qualified Context. create()
 * keeps the provider, and get() reads one Context from it per call before handing it to
 * newInstance().
 */
package com.mellemex.uturn.app.shared.game.netplay;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.MaxPlayersStore;

/**
 * The Singleton scope is only metadata. This factory keeps no instance, and each direct get()
 * builds a new MaxPlayersStore.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanGameEligibilityStore_Factory implements Factory<MaxPlayersStore> {
  /**
   * The only dependency; because the constructor is private, factory instances come only through
   * create().
   */
  private final Provider<Context> contextProvider;

  private LanGameEligibilityStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MaxPlayersStore get() {
    return newInstance(contextProvider.get());
  }

  public static LanGameEligibilityStore_Factory create(Provider<Context> contextProvider) {
    return new LanGameEligibilityStore_Factory(contextProvider);
  }

  /**
   * Static constructor call that works without the factory and takes the Context as given.
   */
  public static MaxPlayersStore newInstance(Context context) {
    return new MaxPlayersStore(context);
  }
}
