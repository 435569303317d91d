/*
 * Builds a RomUrlResolver for Dagger from a SessionManager and an EndpointUrls2. create() stores
 * both providers, and get() reads the session manager first and the endpoint registry second.
 * newInstance() then calls the constructor with them in that order.
 */
package com.mellemex.uturn.app.mobile.shared;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.endpoint.EndpointUrls2;

/**
 * The Singleton scope is recorded only as metadata. This class holds no instance, so each direct
 * call to get() yields a new resolver.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BaseGen_Factory implements Factory<RomUrlResolver> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<EndpointUrls2> endpointRegistryProvider;

  private BaseGen_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.endpointRegistryProvider = endpointRegistryProvider;
  }

  @Override
  public RomUrlResolver get() {
    return newInstance(sessionManagerProvider.get(), endpointRegistryProvider.get());
  }

  public static BaseGen_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<EndpointUrls2> endpointRegistryProvider) {
    return new BaseGen_Factory(sessionManagerProvider, endpointRegistryProvider);
  }

  public static RomUrlResolver newInstance(SessionManager sessionManager,
      EndpointUrls2 endpointRegistry) {
    return new RomUrlResolver(sessionManager, endpointRegistry);
  }
}
