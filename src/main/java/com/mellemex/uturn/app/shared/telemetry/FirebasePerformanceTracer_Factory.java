/*
 * Supplies FirebaseTraceProvider instances, which need no dependencies. get() delegates to
 * newInstance(), so every call constructs a new object.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.FirebaseTraceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebasePerformanceTracer_Factory implements Factory<FirebaseTraceProvider> {
  @Override
  public FirebaseTraceProvider get() {
    return newInstance();
  }

  public static FirebasePerformanceTracer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseTraceProvider newInstance() {
    return new FirebaseTraceProvider();
  }

  /**
   * The shared factory sits in this holder, so it is created only when create() first reads
   * INSTANCE. The holder is abstract, so it cannot be instantiated.
   */
  public abstract static class InstanceHolder {
    public static final FirebasePerformanceTracer_Factory INSTANCE = new FirebasePerformanceTracer_Factory();
  }
}
