/*
 * Dependency-free Dagger factory for the singleton-scoped PushSyncHandler; create() hands out one
 * shared factory and get() builds a new handler per call.
 */
package com.mellemex.uturn.app.shared.push;

import app.push2.PushSyncHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LoggingPushTokenUploader_Factory implements Factory<PushSyncHandler> {
  @Override
  public PushSyncHandler get() {
    return newInstance();
  }

  public static LoggingPushTokenUploader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushSyncHandler newInstance() {
    return new PushSyncHandler();
  }

  /**
   * The holder class keeps INSTANCE unbuilt until create() first touches it.
   */
  public abstract static class InstanceHolder {
    public static final LoggingPushTokenUploader_Factory INSTANCE = new LoggingPushTokenUploader_Factory();
  }
}
