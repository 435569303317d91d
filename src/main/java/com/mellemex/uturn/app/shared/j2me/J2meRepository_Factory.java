/*
 * Builds J2meRepository objects for Dagger from six providers: an Apollo client, the J2meDatabase
 * catalog, the RetrogradeDatabase library, a StorageManager2, a Gson instance and a Context.
 * create stores the providers. get resolves each one and hands the values to newInstance, which
 * calls the J2meRepository constructor with the arguments in that same order.
 */
package com.mellemex.uturn.app.shared.j2me;

import com.apollographql.apollo.ApolloClient;

import android.content.Context;

import app.storage3.StorageManager2;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope and qualifier annotations only carry metadata. get itself builds a new J2meRepository
 * on every call, so any reuse of one instance depends on the component that holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class J2meRepository_Factory implements Factory<J2meRepository> {
  private final Provider<ApolloClient> apolloProvider;

  private final Provider<J2meDatabase> catalogProvider;

  private final Provider<RetrogradeDatabase> libraryProvider;

  private final Provider<StorageManager2> directoriesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only through create.
   */
  private J2meRepository_Factory(Provider<ApolloClient> apolloProvider,
      Provider<J2meDatabase> catalogProvider, Provider<RetrogradeDatabase> libraryProvider,
      Provider<StorageManager2> directoriesProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    this.apolloProvider = apolloProvider;
    this.catalogProvider = catalogProvider;
    this.libraryProvider = libraryProvider;
    this.directoriesProvider = directoriesProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public J2meRepository get() {
    // Each provider is asked for its value on every call, in constructor-argument order.
    return newInstance(apolloProvider.get(), catalogProvider.get(), libraryProvider.get(), directoriesProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static J2meRepository_Factory create(Provider<ApolloClient> apolloProvider,
      Provider<J2meDatabase> catalogProvider, Provider<RetrogradeDatabase> libraryProvider,
      Provider<StorageManager2> directoriesProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new J2meRepository_Factory(apolloProvider, catalogProvider, libraryProvider, directoriesProvider, gsonProvider, contextProvider);
  }

  public static J2meRepository newInstance(ApolloClient apollo, J2meDatabase catalog,
      RetrogradeDatabase library, StorageManager2 directories, Gson gson, Context context) {
    return new J2meRepository(apollo, catalog, library, directories, gson, context);
  }
}
