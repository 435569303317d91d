/*
 * Supplies PcsxSettingsRepository objects built from a CoreOptionStore and the dispatcher bound
 * under the IoDispatcher qualifier. create wraps the two providers, and each get call reads both
 * and hands them to newInstance, which calls the repository constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx;

import kotlinx.coroutines.CoroutineDispatcher;

import app.settings.PcsxSettingsRepository;

import app.coreoptions.CoreOptionStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class PcsxGameSettingsRepository_Factory implements Factory<PcsxSettingsRepository> {
  private final Provider<CoreOptionStore> variablesProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private PcsxGameSettingsRepository_Factory(Provider<CoreOptionStore> variablesProvider,

      Provider<CoroutineDispatcher> ioProvider) {
    this.variablesProvider = variablesProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public PcsxSettingsRepository get() {
    // Nothing is cached here: two get calls read both providers twice and return two repositories,
    // even if the providers hand back shared inputs.
    return newInstance(variablesProvider.get(), ioProvider.get());
  }

  public static PcsxGameSettingsRepository_Factory create(
      Provider<CoreOptionStore> variablesProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new PcsxGameSettingsRepository_Factory(variablesProvider, ioProvider);
  }

  public static PcsxSettingsRepository newInstance(CoreOptionStore variables, CoroutineDispatcher io) {
    return new PcsxSettingsRepository(variables, io);
  }
}
