/*
 * Builds a SybeNoViewModel from a RetrogradeDatabase, a SybeNoSession and a CoroutineDispatcher,
 * each held as a provider. create() stores the providers, and get() resolves all three in
 * constructor order and hands them to newInstance(), which calls the constructor directly. The
 * IoDispatcher qualifier recorded on the class identifies which dispatcher binding is used.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import kotlinx.coroutines.CoroutineDispatcher;

import app.sybeno.SybeNoSession;
import app.sybeno.SybeNoViewModel;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so each get() returns a new SybeNoViewModel.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class SybeNoInstalledViewModel_Factory implements Factory<SybeNoViewModel> {
  private final Provider<RetrogradeDatabase> databaseProvider;

  /**
   * Resolved second in get(), matching the position of the session parameter in the constructor.
   */
  private final Provider<SybeNoSession> gatewayProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SybeNoInstalledViewModel_Factory(Provider<RetrogradeDatabase> databaseProvider,
      Provider<SybeNoSession> gatewayProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.gatewayProvider = gatewayProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SybeNoViewModel get() {
    // Dependencies are resolved on each call, so the view model receives whatever each provider
    // returns at that moment.
    return newInstance(databaseProvider.get(), gatewayProvider.get(), dispatcherProvider.get());
  }

  public static SybeNoInstalledViewModel_Factory create(
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<SybeNoSession> gatewayProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SybeNoInstalledViewModel_Factory(databaseProvider, gatewayProvider, dispatcherProvider);
  }

  public static SybeNoViewModel newInstance(RetrogradeDatabase database,
      SybeNoSession gateway, CoroutineDispatcher dispatcher) {
    return new SybeNoViewModel(database, gateway, dispatcher);
  }
}
