/*
 * Wraps the current LanRendezvous in a new LanGameAdapter. create stores the single provider, and
 * get() reads it and passes the value to newInstance, which calls the adapter's constructor.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanGameAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan2.LanRendezvous;

/**
 * Unscoped: each get() constructs a new LanGameAdapter around whatever LanRendezvous the
 * provider returns at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManagerLanLobbyGateway_Factory implements Factory<LanGameAdapter> {
  private final Provider<LanRendezvous> managerProvider;

  /**
   * Private, so instances come only from create. create returns a new factory on each call rather
   * than a shared one.
   */
  private ManagerLanLobbyGateway_Factory(Provider<LanRendezvous> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public LanGameAdapter get() {
    return newInstance(managerProvider.get());
  }

  public static ManagerLanLobbyGateway_Factory create(Provider<LanRendezvous> managerProvider) {
    return new ManagerLanLobbyGateway_Factory(managerProvider);
  }

  /**
   * This static entry takes a LanRendezvous directly, bypassing the provider.
   */
  public static LanGameAdapter newInstance(LanRendezvous manager) {
    return new LanGameAdapter(manager);
  }
}
