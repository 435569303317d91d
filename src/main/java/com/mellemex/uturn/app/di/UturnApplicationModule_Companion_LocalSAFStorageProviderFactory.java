/*
 * Produces a GameStorageProvider from the application Context alone by calling the module's
 * companion localSAFStorageProvider. Unlike the local storage factory beside it, no
 * StorageManager2 is involved, so get() asks for one value and forwards it.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.GameStorageProvider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_LocalSAFStorageProviderFactory implements Factory<GameStorageProvider> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_Companion_LocalSAFStorageProviderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GameStorageProvider get() {
    // The Context is fetched on every call and the result is not kept by this factory.
    return localSAFStorageProvider(contextProvider.get());
  }

  public static UturnApplicationModule_Companion_LocalSAFStorageProviderFactory create(
      Provider<Context> contextProvider) {
    // Stores the provider without calling it; the constructor is private.
    return new UturnApplicationModule_Companion_LocalSAFStorageProviderFactory(contextProvider);
  }

  public static GameStorageProvider localSAFStorageProvider(Context context) {
    // Throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.localSAFStorageProvider(context));
  }
}
