/*
 * Builds the RomUrlResolver from a SessionManager and an EndpointUrls2 via
 * UtilityModule.provideBaseGen. The Bazaar, boot and profile API factories each take this resolver
 * through a provider. Every get() reads both inputs and calls the module again, so one shared
 * resolver depends on scoping applied outside this class.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.endpoint.EndpointUrls2;

/**
 * Both inputs and the result are unqualified bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UtilityModule_ProvideBaseGenFactory implements Factory<RomUrlResolver> {
  private final UtilityModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<EndpointUrls2> endpointRegistryProvider;

  private UtilityModule_ProvideBaseGenFactory(UtilityModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.endpointRegistryProvider = endpointRegistryProvider;
  }

  @Override
  public RomUrlResolver get() {
    // The SessionManager is read before EndpointUrls2, matching provideBaseGen's parameters.
    return provideBaseGen(module, sessionManagerProvider.get(), endpointRegistryProvider.get());
  }

  public static UtilityModule_ProvideBaseGenFactory create(UtilityModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider) {
    return new UtilityModule_ProvideBaseGenFactory(module, sessionManagerProvider, endpointRegistryProvider);
  }

  public static RomUrlResolver provideBaseGen(UtilityModule instance,
      SessionManager sessionManager, EndpointUrls2 endpointRegistry) {
    // A null resolver from the module becomes a NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseGen(sessionManager, endpointRegistry));
  }
}
