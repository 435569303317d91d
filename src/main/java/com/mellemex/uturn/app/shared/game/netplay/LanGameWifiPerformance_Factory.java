/*
 * Builds a LanGameWifiPerformance from the ApplicationContext-qualified Context. get() fetches one
 * Context per call, and newInstance() passes it to the constructor.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lan.LanGameWifiPerformance;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanGameWifiPerformance_Factory implements Factory<LanGameWifiPerformance> {
  private final Provider<Context> contextProvider;

  private LanGameWifiPerformance_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanGameWifiPerformance get() {
    // Nothing is cached here despite the Singleton metadata, so each direct get() returns a new
    // object.
    return newInstance(contextProvider.get());
  }

  public static LanGameWifiPerformance_Factory create(Provider<Context> contextProvider) {
    return new LanGameWifiPerformance_Factory(contextProvider);
  }

  public static LanGameWifiPerformance newInstance(Context context) {
    // Static path that needs no factory object; get() also ends in this step.
    return new LanGameWifiPerformance(context);
  }
}
