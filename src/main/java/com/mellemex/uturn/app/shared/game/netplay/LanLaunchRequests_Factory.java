/*
 * Supplies LanLaunchRequests, whose constructor takes no arguments, so the factory has no
 * providers and one shared factory object serves all create() calls.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanLaunchRequests;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LanLaunchRequests_Factory implements Factory<LanLaunchRequests> {
  @Override
  public LanLaunchRequests get() {
    return newInstance();
  }

  public static LanLaunchRequests_Factory create() {
    // Returns the holder's single instance rather than a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static LanLaunchRequests newInstance() {
    // Each call constructs a new LanLaunchRequests.
    return new LanLaunchRequests();
  }

  public abstract static class InstanceHolder {
    public static final LanLaunchRequests_Factory INSTANCE = new LanLaunchRequests_Factory();
  }
}
