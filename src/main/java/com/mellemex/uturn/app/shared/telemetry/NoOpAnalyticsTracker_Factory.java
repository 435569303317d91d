package com.mellemex.uturn.app.shared.telemetry;

import telemetry.NoOpAnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped, so every get() returns a fresh tracker. With no dependencies, one shared factory
 * instance serves all callers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpAnalyticsTracker_Factory implements Factory<NoOpAnalyticsTracker> {
  @Override
  public NoOpAnalyticsTracker get() {
    return newInstance();
  }

  public static NoOpAnalyticsTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpAnalyticsTracker newInstance() {
    return new NoOpAnalyticsTracker();
  }

  public abstract static class InstanceHolder {
    public static final NoOpAnalyticsTracker_Factory INSTANCE = new NoOpAnalyticsTracker_Factory();
  }
}
