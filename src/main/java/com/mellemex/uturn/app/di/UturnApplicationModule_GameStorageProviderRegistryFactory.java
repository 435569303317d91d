/*
 * Builds the StorageProviders registry from the application Context and a Set of
 * GameStorageProvider objects through the static
 * UturnApplicationModule.gameStorageProviderRegistry method. Both inputs are resolved eagerly on
 * every get. The set is forwarded exactly as the provider returns it, so an empty set reaches the
 * module unchanged.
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
public final class UturnApplicationModule_GameStorageProviderRegistryFactory implements Factory<StorageProviders> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the whole Set of GameStorageProvider in one call rather than one provider per
   * element.
   */
  private final Provider<Set<GameStorageProvider>> providersProvider;

  private UturnApplicationModule_GameStorageProviderRegistryFactory(
      Provider<Context> contextProvider, Provider<Set<GameStorageProvider>> providersProvider) {
    this.contextProvider = contextProvider;
    this.providersProvider = providersProvider;
  }

  @Override
  public StorageProviders get() {
    return gameStorageProviderRegistry(contextProvider.get(), providersProvider.get());
  }

  public static UturnApplicationModule_GameStorageProviderRegistryFactory create(
      Provider<Context> contextProvider, Provider<Set<GameStorageProvider>> providersProvider) {
    return new UturnApplicationModule_GameStorageProviderRegistryFactory(contextProvider, providersProvider);
  }

  public static StorageProviders gameStorageProviderRegistry(Context context,
      Set<GameStorageProvider> providers) {
    // Throws NullPointerException if the module returns null instead of a registry.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.gameStorageProviderRegistry(context, providers));
  }
}
