/*
 * Dagger factory that builds the singleton-scoped InstallationIdStore from the application
 * context. get() reads the context provider and delegates to newInstance(), returning a new store
 * per call, while the component's singleton scope keeps one shared store.
 * InstallationRepository_Factory takes that store as its installation id dependency.
 */
package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import app.push2.InstallationIdStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InstallationIdProvider_Factory implements Factory<InstallationIdStore> {
  private final Provider<Context> contextProvider;

  private InstallationIdProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallationIdStore get() {
    return newInstance(contextProvider.get());
  }

  public static InstallationIdProvider_Factory create(Provider<Context> contextProvider) {
    return new InstallationIdProvider_Factory(contextProvider);
  }

  public static InstallationIdStore newInstance(Context context) {
    return new InstallationIdStore(context);
  }
}
