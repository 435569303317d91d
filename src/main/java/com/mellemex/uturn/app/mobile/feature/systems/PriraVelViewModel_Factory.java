/*
 * Supplies PriraVelViewModel instances to Dagger. create() stores the database and
 * application-context providers, and each get() pulls a value from both and passes them to
 * newInstance, which calls the constructor. The factory keeps no instance of its own, so whether
 * callers share a view model is decided by the component that owns it.
 */
package com.mellemex.uturn.app.mobile.feature.systems;

import priravel.PriraVelViewModel;

import android.content.Context;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PriraVelViewModel_Factory implements Factory<PriraVelViewModel> {
  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<Context> appContextProvider;

  private PriraVelViewModel_Factory(Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<Context> appContextProvider) {
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PriraVelViewModel get() {
    // Both providers are queried on every call, database first and then context, which is the
    // order of the constructor's parameters.
    return newInstance(retrogradeDbProvider.get(), appContextProvider.get());
  }

  public static PriraVelViewModel_Factory create(
      Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<Context> appContextProvider) {
    return new PriraVelViewModel_Factory(retrogradeDbProvider, appContextProvider);
  }

  public static PriraVelViewModel newInstance(RetrogradeDatabase retrogradeDb,
      Context appContext) {
    return new PriraVelViewModel(retrogradeDb, appContext);
  }
}
