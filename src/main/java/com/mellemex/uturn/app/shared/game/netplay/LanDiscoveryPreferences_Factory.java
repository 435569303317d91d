/*
 * Builds a LanDiscoveryPrefs for Dagger from an application Context. create() wraps the Context
 * provider, get() pulls one Context from it per call, and newInstance() passes that Context to the
 * constructor.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanDiscoveryPrefs;

/**
 * The Singleton scope is only metadata. This factory keeps no instance, and each direct get()
 * builds a new LanDiscoveryPrefs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanDiscoveryPreferences_Factory implements Factory<LanDiscoveryPrefs> {
  /**
   * Supplies the Context qualified as ApplicationContext, and it is asked for a value again on
   * every get().
   */
  private final Provider<Context> contextProvider;

  private LanDiscoveryPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanDiscoveryPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static LanDiscoveryPreferences_Factory create(Provider<Context> contextProvider) {
    return new LanDiscoveryPreferences_Factory(contextProvider);
  }

  /**
   * Static path that needs no factory object; it passes the given Context straight to the
   * LanDiscoveryPrefs constructor.
   */
  public static LanDiscoveryPrefs newInstance(Context context) {
    return new LanDiscoveryPrefs(context);
  }
}
