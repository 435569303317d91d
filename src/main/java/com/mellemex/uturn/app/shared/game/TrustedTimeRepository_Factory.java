/*
 * Builds a TrustedTimeProvider for Dagger from four dependencies: an application Context, a
 * TimestampApiService, an EndpointUrls2 object and an I/O dispatcher. create stores the providers.
 * get resolves all four and passes them to newInstance, which calls the constructor. The scope
 * metadata marks the binding as a singleton, so other singletons such as the refresh coordinator
 * and the session time monitor can share one instance held by the component.
 */
package com.mellemex.uturn.app.shared.game;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService;

import app.endpoint.EndpointUrls2;
import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Three qualifiers apply among the four parameters. The Context must be the application one and
 * the CoroutineDispatcher the IoDispatcher-qualified one. Changing a qualifier on the constructor
 * changes which binding these providers come from.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.TrustedTimeClient",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class TrustedTimeRepository_Factory implements Factory<TrustedTimeProvider> {
  private final Provider<Context> contextProvider;

  // Supplies the timestamp service passed to the constructor. The service type comes from the
  // splash feature's domain package.
  private final Provider<TimestampApiService> timestampApiServiceProvider;

  // The field is named endpointRegistryProvider but supplies an EndpointUrls2. The type decides
  // which binding is used.
  private final Provider<EndpointUrls2> endpointRegistryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private TrustedTimeRepository_Factory(Provider<Context> contextProvider,
      Provider<TimestampApiService> timestampApiServiceProvider,
      Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.timestampApiServiceProvider = timestampApiServiceProvider;
    this.endpointRegistryProvider = endpointRegistryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TrustedTimeProvider get() {
    // The four providers are resolved in constructor order. Each has a different type, so swapping
    // two of them would not compile.
    return newInstance(contextProvider.get(), timestampApiServiceProvider.get(), endpointRegistryProvider.get(), ioDispatcherProvider.get());
  }

  public static TrustedTimeRepository_Factory create(Provider<Context> contextProvider,
      Provider<TimestampApiService> timestampApiServiceProvider,
      Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TrustedTimeRepository_Factory(contextProvider, timestampApiServiceProvider, endpointRegistryProvider, ioDispatcherProvider);
  }

  // Builds the time provider directly from ready objects, skipping the providers and their
  // qualifiers, so the caller must pass the intended Context and dispatcher.
  public static TrustedTimeProvider newInstance(Context context,
      TimestampApiService timestampApiService, EndpointUrls2 endpointRegistry,
      CoroutineDispatcher ioDispatcher) {
    return new TrustedTimeProvider(context, timestampApiService, endpointRegistry, ioDispatcher);
  }
}
