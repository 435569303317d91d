/*
 * Builds N64GameSettingsRepository instances for the dependency graph from two providers, a
 * CoreOptionStore and a CoroutineDispatcher bound under the IoDispatcher qualifier. The graph
 * obtains the factory through create, then calls get, which pulls a value from each provider and
 * passes both to newInstance.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.n64;

import kotlinx.coroutines.CoroutineDispatcher;

import feature.gamemenu.n64.N64GameSettingsRepository;

import app.coreoptions.CoreOptionStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class N64GameSettingsRepository_Factory implements Factory<N64GameSettingsRepository> {
  private final Provider<CoreOptionStore> variablesProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private N64GameSettingsRepository_Factory(Provider<CoreOptionStore> variablesProvider,

      Provider<CoroutineDispatcher> ioProvider) {
    this.variablesProvider = variablesProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public N64GameSettingsRepository get() {
    // Providers are read left to right on every call, store first then dispatcher; the factory
    // caches nothing, so any sharing of the inputs depends on how each provider is scoped.
    return newInstance(variablesProvider.get(), ioProvider.get());
  }

  public static N64GameSettingsRepository_Factory create(
      Provider<CoreOptionStore> variablesProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new N64GameSettingsRepository_Factory(variablesProvider, ioProvider);
  }

  public static N64GameSettingsRepository newInstance(CoreOptionStore variables,
      CoroutineDispatcher io) {
    return new N64GameSettingsRepository(variables, io);
  }
}
