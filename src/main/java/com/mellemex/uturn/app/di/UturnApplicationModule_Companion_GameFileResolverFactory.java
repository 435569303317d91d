/*
 * Produces the GameFileResolver by giving UturnApplicationModule.Companion.gameFileResolver a Lazy
 * of StorageProviders rather than the registry itself. get() wraps the provider in
 * DoubleCheck.lazy, so the StorageProviders instance is only resolved when the resolver first asks
 * for it, and is then reused by that Lazy. The static gameFileResolver applies the same null check
 * as the other factories.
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
public final class UturnApplicationModule_Companion_GameFileResolverFactory implements Factory<GameFileResolver> {
  /**
   * Never read directly. get() only ever wraps it in a Lazy, so the registry is not resolved when
   * the factory runs.
   */
  private final Provider<StorageProviders> storageProviderRegistryProvider;

  private UturnApplicationModule_Companion_GameFileResolverFactory(
      Provider<StorageProviders> storageProviderRegistryProvider) {
    this.storageProviderRegistryProvider = storageProviderRegistryProvider;
  }

  @Override
  public GameFileResolver get() {
    return gameFileResolver(DoubleCheck.lazy(storageProviderRegistryProvider));
  }

  public static UturnApplicationModule_Companion_GameFileResolverFactory create(
      Provider<StorageProviders> storageProviderRegistryProvider) {
    return new UturnApplicationModule_Companion_GameFileResolverFactory(storageProviderRegistryProvider);
  }

  public static GameFileResolver gameFileResolver(
      Lazy<StorageProviders> storageProviderRegistry) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.gameFileResolver(storageProviderRegistry));
  }
}
