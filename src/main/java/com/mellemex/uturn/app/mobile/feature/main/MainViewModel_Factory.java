/*
 * Builds MainViewModel instances from six dependencies. create stores one provider per dependency.
 * Each get() then draws a fresh value from every provider and hands all six to newInstance, which
 * calls the constructor. Nothing is cached here, so every get() yields a new view model. Whether
 * the dependencies themselves are shared depends on how their providers are bound.
 */
package com.mellemex.uturn.app.mobile.feature.main;

import com.apollographql.apollo.ApolloClient;
import android.content.Context;

import app.launch.ApolloErrorMapper;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;


import savesync.SaveSyncManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier is recorded because one dependency is bound under that
 * qualifier and not under its plain type. The empty scope metadata marks this binding unscoped.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<SaveSyncManager> saveSyncManagerProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  /**
   * Private, so instances come only from create. The six providers are stored as given with no
   * null checks, so a null provider fails only when get() calls it.
   */
  private MainViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.saveSyncManagerProvider = saveSyncManagerProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are queried left to right, in constructor-parameter order. If one throws, the
    // later ones are not called and no view model is built.
    return newInstance(appContextProvider.get(), saveSyncManagerProvider.get(), apolloClientProvider.get(), apolloErrorHandlerProvider.get(), pendingOperationsMonitorProvider.get(), inputDeviceManagerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SaveSyncManager> saveSyncManagerProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    return new MainViewModel_Factory(appContextProvider, saveSyncManagerProvider, apolloClientProvider, apolloErrorHandlerProvider, pendingOperationsMonitorProvider, inputDeviceManagerProvider);
  }

  /**
   * This static entry skips the providers: callers pass ready values, and the argument order must
   * match MainViewModel's constructor.
   */
  public static MainViewModel newInstance(Context appContext, SaveSyncManager saveSyncManager,
      ApolloClient apolloClient, ApolloErrorMapper apolloErrorHandler,
      PendingOperationsMonitor pendingOperationsMonitor, InputDeviceManager2 inputDeviceManager) {
    return new MainViewModel(appContext, saveSyncManager, apolloClient, apolloErrorHandler, pendingOperationsMonitor, inputDeviceManager);
  }
}
