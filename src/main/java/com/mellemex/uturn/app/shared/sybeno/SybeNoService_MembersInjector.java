/*
 * Fills the manager field of a SybeNoService that already exists, taking a SybeNoController from a
 * provider. injectMembers reads the provider and passes the value to injectManager, which assigns
 * the field.
 */
package com.mellemex.uturn.app.shared.sybeno;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.alralin.SybeNoController;

@QualifierMetadata
@DaggerGenerated
public final class SybeNoService_MembersInjector implements MembersInjector<SybeNoService> {
  /**
   * Each injection reads this provider once, so two services injected separately get whatever the
   * provider returns on each call.
   */
  private final Provider<SybeNoController> managerProvider;

  private SybeNoService_MembersInjector(Provider<SybeNoController> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(SybeNoService instance) {
    // Must run before the service first uses manager, because the field is set only here.
    injectManager(instance, managerProvider.get());
  }

  /**
   * Only stores the provider; nothing is injected until injectMembers is called.
   */
  public static MembersInjector<SybeNoService> create(
      Provider<SybeNoController> managerProvider) {
    return new SybeNoService_MembersInjector(managerProvider);
  }

  /**
   * The field is assigned directly, so SybeNoService.manager must stay accessible from this
   * package and non-final. Renaming it means updating this signature string.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.sybeno.SybeNoService.manager")
  public static void injectManager(SybeNoService instance, SybeNoController manager) {
    instance.manager = manager;
  }
}
