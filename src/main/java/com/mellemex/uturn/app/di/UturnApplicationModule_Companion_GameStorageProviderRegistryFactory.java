/*
 * Supplies a StorageProviders registry to Dagger by pairing the application Context with the whole
 * set of GameStorageProvider bindings and handing both to the module's companion method. create()
 * stores the two providers, get() draws one value from each and calls the static
 * gameStorageProviderRegistry, which refuses a null result.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import app.storage3.GameStorageProvider;
import app.storage3.StorageProviders;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_GameStorageProviderRegistryFactory implements Factory<StorageProviders> {
  private final Provider<Context> contextProvider;

  // Yields the full Set in one call; which providers it holds is decided elsewhere in the graph,
  // not here.
  private final Provider<Set<GameStorageProvider>> providersProvider;

  private UturnApplicationModule_Companion_GameStorageProviderRegistryFactory(
      Provider<Context> contextProvider,
      Provider<Set<GameStorageProvider>> providersProvider) {
    this.contextProvider = contextProvider;
    this.providersProvider = providersProvider;
  }

  @Override
  public StorageProviders get() {
    // Arguments are evaluated left to right, so the Context provider is asked before the set
    // provider, and both are asked again on every call.
    return gameStorageProviderRegistry(contextProvider.get(), providersProvider.get());
  }

  // The constructor is private, so this is the only way to build the factory; the providers are
  // only stored, not called.
  public static UturnApplicationModule_Companion_GameStorageProviderRegistryFactory create(
      Provider<Context> contextProvider, Provider<Set<GameStorageProvider>> providersProvider) {
    return new UturnApplicationModule_Companion_GameStorageProviderRegistryFactory(contextProvider, providersProvider);
  }

  public static StorageProviders gameStorageProviderRegistry(Context context,
      Set<GameStorageProvider> providers) {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null,
    // so a null registry never reaches a caller.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.gameStorageProviderRegistry(context, providers));
  }
}
