package com.mellemex.uturn.app.mobile.feature.gamemenu.n64;

import dispatchers.IoDispatcher2;

import feature.gamemenu.n64.N64GameSettingsRepository;

import app.coreoptions.CoreOptionStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata names the IoDispatcher qualifier, which the dispatcher dependency
 * carries.
 */
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class N64GameSettingsRepository_Factory implements Factory<N64GameSettingsRepository> {
  private final Provider<CoreOptionStore> variablesProvider;

  private final Provider<IoDispatcher2> ioProvider;

  private N64GameSettingsRepository_Factory(Provider<CoreOptionStore> variablesProvider,

      Provider<IoDispatcher2> ioProvider) {
    this.variablesProvider = variablesProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public N64GameSettingsRepository get() {
    // Each call asks both providers again and keeps nothing, so whether the store and dispatcher
    // are shared depends only on their own bindings.
    return newInstance(variablesProvider.get(), ioProvider.get());
  }

  public static N64GameSettingsRepository_Factory create(
      Provider<CoreOptionStore> variablesProvider, Provider<IoDispatcher2> ioProvider) {
    return new N64GameSettingsRepository_Factory(variablesProvider, ioProvider);
  }

  /**
   * Calls the constructor directly with the option store first and the dispatcher second.
   */
  public static N64GameSettingsRepository newInstance(CoreOptionStore variables,
      IoDispatcher2 io) {
    return new N64GameSettingsRepository(variables, io);
  }
}
