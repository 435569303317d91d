/*
 * Builds GameFileResolver from a deferred StorageProviders handle through the static
 * UturnApplicationModule.gameFileResolver method. Because the resolver receives a Lazy,
 * StorageProviders is not built until the resolver first reads it. Its factory here needs a
 * Context and a set of GameStorageProvider objects.
 */
package com.mellemex.uturn.app.di;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gamefiles.GameFileResolver;

import app.storage3.StorageProviders;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_GameFileResolverFactory implements Factory<GameFileResolver> {
  private final Provider<StorageProviders> storageProviderRegistryProvider;

  private UturnApplicationModule_GameFileResolverFactory(
      Provider<StorageProviders> storageProviderRegistryProvider) {
    this.storageProviderRegistryProvider = storageProviderRegistryProvider;
  }

  @Override
  public GameFileResolver get() {
    // The Lazy fetches StorageProviders on its first get and returns that same object on later
    // calls.
    return gameFileResolver(DoubleCheck.lazy(storageProviderRegistryProvider));
  }

  public static UturnApplicationModule_GameFileResolverFactory create(
      Provider<StorageProviders> storageProviderRegistryProvider) {
    return new UturnApplicationModule_GameFileResolverFactory(storageProviderRegistryProvider);
  }

  public static GameFileResolver gameFileResolver(Lazy<StorageProviders> storageProviderRegistry) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.gameFileResolver(storageProviderRegistry));
  }
}
