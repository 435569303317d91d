/*
 * Dagger factory that builds an EndpointRegistry from a Context provider. get() takes the context
 * from the provider on each call and builds a new instance through newInstance, which generated
 * components can also call directly. The singleton scope in the metadata is applied by the
 * component, because this factory does not cache anything.
 */
package com.mellemex.uturn.lib.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.endpoint.EndpointRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnEndpointConfigStore_Factory implements Factory<EndpointRegistry> {
  private final Provider<Context> contextProvider;

  private UturnEndpointConfigStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EndpointRegistry get() {
    return newInstance(contextProvider.get());
  }

  public static UturnEndpointConfigStore_Factory create(Provider<Context> contextProvider) {
    return new UturnEndpointConfigStore_Factory(contextProvider);
  }

  public static EndpointRegistry newInstance(Context context) {
    return new EndpointRegistry(context);
  }
}
