/*
 * Supplies NoOpAnalyticsBackend instances with no dependencies and no scope, so each get() builds
 * a new backend through newInstance().
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.NoOpAnalyticsBackend;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpAnalyticsTracker_Factory implements Factory<NoOpAnalyticsBackend> {
  @Override
  public NoOpAnalyticsBackend get() {
    return newInstance();
  }

  public static NoOpAnalyticsTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpAnalyticsBackend newInstance() {
    return new NoOpAnalyticsBackend();
  }

  /**
   * The single factory instance that create() returns lives here and is created when the holder is
   * first accessed.
   */
  public abstract static class InstanceHolder {
    public static final NoOpAnalyticsTracker_Factory INSTANCE = new NoOpAnalyticsTracker_Factory();
  }
}
