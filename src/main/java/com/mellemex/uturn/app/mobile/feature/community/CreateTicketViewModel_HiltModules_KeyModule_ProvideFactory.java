/*
 * Offers SupportViewModel's true key-set entry as a Factory of Boolean, delegating to the key
 * module's static provide; create returns the one instance kept in a nested holder.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes true for the Factory contract.
    return provide();
  }

  public static CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateTicketViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Created on first use of the holder class; the factory has no fields, so every create call can
   * share it.
   */
  public abstract static class InstanceHolder {
    public static final CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
