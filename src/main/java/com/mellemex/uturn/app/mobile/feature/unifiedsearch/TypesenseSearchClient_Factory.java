/*
 * Builds a TypesenseApiClient for Dagger from the application Context and a RecorderFactory.
 * create() wraps the two providers, and get() reads one value from each, Context first. It passes
 * them to newInstance(), which calls the constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch;

import app.push.RecorderFactory;

import app.search.TypesenseApiClient;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope and ApplicationContext qualifier are metadata for the component. This class
 * keeps no instance, so every direct get() builds a new client, and any single-instance caching
 * happens outside it.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class TypesenseSearchClient_Factory implements Factory<TypesenseApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private TypesenseSearchClient_Factory(Provider<Context> contextProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.contextProvider = contextProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public TypesenseApiClient get() {
    return newInstance(contextProvider.get(), performanceTracerProvider.get());
  }

  public static TypesenseSearchClient_Factory create(Provider<Context> contextProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new TypesenseSearchClient_Factory(contextProvider, performanceTracerProvider);
  }

  public static TypesenseApiClient newInstance(Context context,
      RecorderFactory performanceTracer) {
    return new TypesenseApiClient(context, performanceTracer);
  }
}
