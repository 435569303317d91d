/*
 * Supplies LibraryImportDescriptorStore objects to Dagger, building each one from the application
 * Context held by its single provider. create stores the provider, and newInstance runs the
 * constructor.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope and the ApplicationContext qualifier are recorded only as metadata. get
 * itself resolves the Context and builds a new store on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LibraryImportDescriptorStore_Factory implements Factory<LibraryImportDescriptorStore> {
  private final Provider<Context> contextProvider;

  private LibraryImportDescriptorStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LibraryImportDescriptorStore get() {
    return newInstance(contextProvider.get());
  }

  public static LibraryImportDescriptorStore_Factory create(Provider<Context> contextProvider) {
    return new LibraryImportDescriptorStore_Factory(contextProvider);
  }

  public static LibraryImportDescriptorStore newInstance(Context context) {
    return new LibraryImportDescriptorStore(context);
  }
}
