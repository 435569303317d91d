/*
 * Supplies LobbyLeaseManager objects through a stateless, shared factory whose newInstance calls
 * the no-argument constructor.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded but not applied here. get() builds a new LobbyLeaseManager on every
 * call, and the component is what keeps a single one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LanLobbyLaunchGate_Factory implements Factory<LobbyLeaseManager> {
  @Override
  public LobbyLeaseManager get() {
    return newInstance();
  }

  public static LanLobbyLaunchGate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LobbyLeaseManager newInstance() {
    return new LobbyLeaseManager();
  }

  public abstract static class InstanceHolder {
    public static final LanLobbyLaunchGate_Factory INSTANCE = new LanLobbyLaunchGate_Factory();
  }
}
