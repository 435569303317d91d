/*
 * Builds CacheSettingsViewModel objects for the dependency graph from an application Context and a
 * CacheResetter. create() stores a provider for each, and each get() resolves both and passes them
 * to newInstance(), which calls the constructor.
 */
package com.mellemex.uturn.app.mobile.feature.settings.advanced;

import app.settings4.CacheSettingsViewModel;

import android.content.Context;

import com.mellemex.uturn.app.shared.settings.CacheResetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AdvancedSettingsViewModel_Factory implements Factory<CacheSettingsViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<CacheResetter> settingsInteractorProvider;

  private AdvancedSettingsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<CacheResetter> settingsInteractorProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public CacheSettingsViewModel get() {
    // Each call builds a new view model. The context provider is read first and the resetter
    // provider second, matching the constructor's order.
    return newInstance(appContextProvider.get(), settingsInteractorProvider.get());
  }

  public static AdvancedSettingsViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<CacheResetter> settingsInteractorProvider) {
    return new AdvancedSettingsViewModel_Factory(appContextProvider, settingsInteractorProvider);
  }

  public static CacheSettingsViewModel newInstance(Context appContext,
      CacheResetter cacheResetter) {
    return new CacheSettingsViewModel(appContext, cacheResetter);
  }
}
