/*
 * Supplies MultiplayerSettingsViewModel instances to Dagger from providers of a
 * LocalNetworkPeerManager, a MultiplayerSettingsStore, a GarranixMultiplayerConfigurator and a
 * LaunchGate, the same four dependency types that LocalNetworkSettingsViewModel_Factory takes.
 * create captures the providers, and get resolves them and passes them to newInstance in
 * constructor order. The ScopeMetadata is empty, so the binding is unscoped and each get yields a
 * new view model.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import app.session2.LaunchGate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MultiplayerSettingsViewModel_Factory implements Factory<MultiplayerSettingsViewModel> {
  private final Provider<LocalNetworkPeerManager> peerManagerProvider;

  private final Provider<MultiplayerSettingsStore> storeProvider;

  private final Provider<GarranixMultiplayerConfigurator> configuratorProvider;

  private final Provider<LaunchGate> hostAccessProvider;

  /**
   * Private, so create is the only entry point, and the providers it captures are reused by every
   * get.
   */
  private MultiplayerSettingsViewModel_Factory(
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<MultiplayerSettingsStore> storeProvider,
      Provider<GarranixMultiplayerConfigurator> configuratorProvider,
      Provider<LaunchGate> hostAccessProvider) {
    this.peerManagerProvider = peerManagerProvider;
    this.storeProvider = storeProvider;
    this.configuratorProvider = configuratorProvider;
    this.hostAccessProvider = hostAccessProvider;
  }

  @Override
  public MultiplayerSettingsViewModel get() {
    // All four providers are queried on each call, and an exception in any of them stops
    // construction.
    return newInstance(peerManagerProvider.get(), storeProvider.get(), configuratorProvider.get(), hostAccessProvider.get());
  }

  public static MultiplayerSettingsViewModel_Factory create(
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<MultiplayerSettingsStore> storeProvider,
      Provider<GarranixMultiplayerConfigurator> configuratorProvider,
      Provider<LaunchGate> hostAccessProvider) {
    return new MultiplayerSettingsViewModel_Factory(peerManagerProvider, storeProvider, configuratorProvider, hostAccessProvider);
  }

  /**
   * The argument order must match the view model's constructor.
   */
  public static MultiplayerSettingsViewModel newInstance(LocalNetworkPeerManager peerManager,
      MultiplayerSettingsStore store, GarranixMultiplayerConfigurator configurator,
      LaunchGate hostAccess) {
    return new MultiplayerSettingsViewModel(peerManager, store, configurator, hostAccess);
  }
}
