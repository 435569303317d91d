/*
 * Supplies NoOpTraceProvider instances without dependencies or scope. create() always returns the
 * same factory, while get() returns a new provider on each call.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.NoOpTraceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpPerformanceTracer_Factory implements Factory<NoOpTraceProvider> {
  @Override
  public NoOpTraceProvider get() {
    return newInstance();
  }

  public static NoOpPerformanceTracer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpTraceProvider newInstance() {
    return new NoOpTraceProvider();
  }

  /**
   * Lazy holder for the shared factory: Java initializes INSTANCE when create() first reads it.
   */
  public abstract static class InstanceHolder {
    public static final NoOpPerformanceTracer_Factory INSTANCE = new NoOpPerformanceTracer_Factory();
  }
}
