/*
 * Fills three injectable fields on a LanLobbyActivity that already exists. injectMembers takes one
 * value from each provider and writes it through a static setter per field, in the order
 * launchDelegate, launchGate, gateway. The static setters can also be called one at a time to set
 * a single field. Because the fields are assigned directly from this class, they cannot be private
 * in LanLobbyActivity.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanGameClient;
import app.garvaria.LanPermissionHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LanLobbyActivity_MembersInjector implements MembersInjector<LanLobbyActivity> {
  /**
   * This provider supplies LanPermissionHandler values for the launchDelegate field; the field
   * name differs from the type.
   */
  private final Provider<LanPermissionHandler> launchDelegateProvider;

  /**
   * This provider supplies LobbyLeaseManager objects for the launchGate field.
   */
  private final Provider<LobbyLeaseManager> launchGateProvider;

  private final Provider<LanGameClient> gatewayProvider;

  private LanLobbyActivity_MembersInjector(
      Provider<LanPermissionHandler> launchDelegateProvider,
      Provider<LobbyLeaseManager> launchGateProvider,
      Provider<LanGameClient> gatewayProvider) {
    this.launchDelegateProvider = launchDelegateProvider;
    this.launchGateProvider = launchGateProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static MembersInjector<LanLobbyActivity> create(
      Provider<LanPermissionHandler> launchDelegateProvider,
      Provider<LobbyLeaseManager> launchGateProvider,
      Provider<LanGameClient> gatewayProvider) {
    return new LanLobbyActivity_MembersInjector(launchDelegateProvider, launchGateProvider, gatewayProvider);
  }

  @Override
  public void injectMembers(LanLobbyActivity instance) {
    // Fields are set in this order. If a provider throws, the fields after it stay unassigned and
    // the earlier ones keep their new values.
    injectLaunchDelegate(instance, launchDelegateProvider.get());
    injectLaunchGate(instance, launchGateProvider.get());
    injectGateway(instance, gatewayProvider.get());
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity.launchDelegate")
  public static void injectLaunchDelegate(LanLobbyActivity instance,
      LanPermissionHandler launchDelegate) {
    // The value is assigned as given, with no null check; a null from the provider leaves the
    // field null.
    instance.launchDelegate = launchDelegate;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity.launchGate")
  public static void injectLaunchGate(LanLobbyActivity instance, LobbyLeaseManager launchGate) {
    instance.launchGate = launchGate;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity.gateway")
  public static void injectGateway(LanLobbyActivity instance, LanGameClient gateway) {
    instance.gateway = gateway;
  }
}
