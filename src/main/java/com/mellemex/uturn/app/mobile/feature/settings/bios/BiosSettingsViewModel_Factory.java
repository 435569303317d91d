/*
 * Builds BiosSettingsViewModel objects from a BiosLocator for the dependency graph. create()
 * stores the locator provider, and each get() resolves it and passes it to newInstance(), which
 * calls the constructor.
 */
package com.mellemex.uturn.app.mobile.feature.settings.bios;

import app.bios.BiosLocator;

import app.settings.bios.BiosSettingsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * With no scope and no qualifier, the binding is unscoped and the BiosLocator is looked up by type
 * alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BiosSettingsViewModel_Factory implements Factory<BiosSettingsViewModel> {
  private final Provider<BiosLocator> biosManagerProvider;

  private BiosSettingsViewModel_Factory(Provider<BiosLocator> biosManagerProvider) {
    this.biosManagerProvider = biosManagerProvider;
  }

  @Override
  public BiosSettingsViewModel get() {
    // Each call builds a fresh view model from whatever the provider returns at that moment.
    return newInstance(biosManagerProvider.get());
  }

  public static BiosSettingsViewModel_Factory create(Provider<BiosLocator> biosManagerProvider) {
    return new BiosSettingsViewModel_Factory(biosManagerProvider);
  }

  public static BiosSettingsViewModel newInstance(BiosLocator biosLocator) {
    return new BiosSettingsViewModel(biosLocator);
  }
}
