/*
 * Builds a ShareManagerGateway from a SybeNoController supplied through a Provider. create()
 * stores the provider, and get() pulls a controller from it on each call and passes it to
 * newInstance(), which invokes the constructor.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import app.sybeno.ShareManagerGateway;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.alralin.SybeNoController;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManagerSybeNoGateway_Factory implements Factory<ShareManagerGateway> {
  private final Provider<SybeNoController> managerProvider;

  private ManagerSybeNoGateway_Factory(Provider<SybeNoController> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ShareManagerGateway get() {
    // Nothing is cached here, so each get() returns a new gateway wrapping whatever controller the
    // provider hands back.
    return newInstance(managerProvider.get());
  }

  public static ManagerSybeNoGateway_Factory create(
      Provider<SybeNoController> managerProvider) {
    return new ManagerSybeNoGateway_Factory(managerProvider);
  }

  public static ShareManagerGateway newInstance(SybeNoController manager) {
    return new ShareManagerGateway(manager);
  }
}
