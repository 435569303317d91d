/*
 * Provides the singleton PendingOperationsMonitor, whose only input is the application Context.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier means the context stored in this singleton is the application
 * context, not one tied to an activity.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PendingOperationsMonitor_Factory implements Factory<PendingOperationsMonitor> {
  private final Provider<Context> appContextProvider;

  private PendingOperationsMonitor_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PendingOperationsMonitor get() {
    // Resolves the context on every call. Caching the result to honour the singleton scope is left
    // to the component.
    return newInstance(appContextProvider.get());
  }

  public static PendingOperationsMonitor_Factory create(Provider<Context> appContextProvider) {
    return new PendingOperationsMonitor_Factory(appContextProvider);
  }

  public static PendingOperationsMonitor newInstance(Context appContext) {
    return new PendingOperationsMonitor(appContext);
  }
}
