/*
 * Supplies LocalNetworkSettingsViewModel instances to Dagger from providers of a
 * LocalNetworkPeerManager, a MultiplayerSettingsStore, a GarranixMultiplayerConfigurator and a
 * LaunchGate. create keeps the providers, and get resolves them in constructor order and hands
 * them to newInstance. The ScopeMetadata is empty, so the binding is unscoped and every get builds
 * a fresh view model.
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
public final class LocalNetworkSettingsViewModel_Factory implements Factory<LocalNetworkSettingsViewModel> {
  private final Provider<LocalNetworkPeerManager> peerManagerProvider;

  private final Provider<MultiplayerSettingsStore> multiplayerStoreProvider;

  private final Provider<GarranixMultiplayerConfigurator> multiplayerConfiguratorProvider;

  private final Provider<LaunchGate> hostAccessProvider;

  /**
   * Private, so callers go through create, which captures the four providers once for reuse by
   * every get.
   */
  private LocalNetworkSettingsViewModel_Factory(
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<MultiplayerSettingsStore> multiplayerStoreProvider,
      Provider<GarranixMultiplayerConfigurator> multiplayerConfiguratorProvider,
      Provider<LaunchGate> hostAccessProvider) {
    this.peerManagerProvider = peerManagerProvider;
    this.multiplayerStoreProvider = multiplayerStoreProvider;
    this.multiplayerConfiguratorProvider = multiplayerConfiguratorProvider;
    this.hostAccessProvider = hostAccessProvider;
  }

  @Override
  public LocalNetworkSettingsViewModel get() {
    // Each get resolves all four providers afresh, in the order peer manager, store, configurator,
    // gate, and an exception from any one aborts construction.
    return newInstance(peerManagerProvider.get(), multiplayerStoreProvider.get(), multiplayerConfiguratorProvider.get(), hostAccessProvider.get());
  }

  public static LocalNetworkSettingsViewModel_Factory create(
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<MultiplayerSettingsStore> multiplayerStoreProvider,
      Provider<GarranixMultiplayerConfigurator> multiplayerConfiguratorProvider,
      Provider<LaunchGate> hostAccessProvider) {
    return new LocalNetworkSettingsViewModel_Factory(peerManagerProvider, multiplayerStoreProvider, multiplayerConfiguratorProvider, hostAccessProvider);
  }

  /**
   * Static, so a component or test can build the view model from ready instances without a factory
   * object; the argument order mirrors the constructor.
   */
  public static LocalNetworkSettingsViewModel newInstance(
      LocalNetworkPeerManager peerManager, MultiplayerSettingsStore multiplayerStore,
      GarranixMultiplayerConfigurator multiplayerConfigurator, LaunchGate hostAccess) {
    return new LocalNetworkSettingsViewModel(peerManager, multiplayerStore, multiplayerConfigurator, hostAccess);
  }
}
