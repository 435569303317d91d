/*
 * Builds TicketDetailViewModel instances for Dagger by keeping one Provider for each constructor
 * dependency and asking every provider for a value on each get() call. create() only wraps the
 * seven providers, get() resolves them in constructor order, and newInstance() calls the
 * constructor directly with values the caller already holds. The application Context and the IO
 * CoroutineDispatcher are qualified bindings, as the QualifierMetadata annotation records.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import kotlinx.coroutines.CoroutineDispatcher;

import app.push.RecorderFactory;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.TicketDetailViewModel;

/**
 * The empty ScopeMetadata leaves this binding unscoped, so each get() returns a new view model and
 * nothing is cached here.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class TicketDetailViewModel_Factory implements Factory<TicketDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  // baseGenProvider supplies the RomUrlResolver and performanceTracerProvider supplies the
  // RecorderFactory; the names differ from the types, but their positions match the constructor.
  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private TicketDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.baseGenProvider = baseGenProvider;
    this.appContextProvider = appContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public TicketDetailViewModel get() {
    // Each provider's own binding decides whether its value is shared or new; this call only
    // passes the results in the parameter order of newInstance.
    return newInstance(savedStateHandleProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), baseGenProvider.get(), appContextProvider.get(), ioDispatcherProvider.get(), performanceTracerProvider.get());
  }

  // The constructor is private, so this is the way to obtain the factory; no dependency is
  // resolved until get() runs.
  public static TicketDetailViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new TicketDetailViewModel_Factory(savedStateHandleProvider, apiServiceProvider, sessionManagerProvider, baseGenProvider, appContextProvider, ioDispatcherProvider, performanceTracerProvider);
  }

  // Skips the providers entirely, so the caller must supply all seven values in constructor order.
  public static TicketDetailViewModel newInstance(SavedStateHandle savedStateHandle, ApiService apiService,
      SessionManager sessionManager, RomUrlResolver romUrlResolver, Context appContext,
      CoroutineDispatcher ioDispatcher, RecorderFactory recorderFactory) {
    return new TicketDetailViewModel(savedStateHandle, apiService, sessionManager, romUrlResolver, appContext, ioDispatcher, recorderFactory);
  }
}
