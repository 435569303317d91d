/*
 * Assembles the CoreUpdater from four dependencies: a StorageManager2, a Retrofit client, a
 * ResourceRegistry and a CoreVersionManager. get() resolves every provider eagerly and in argument
 * order, then calls UturnApplicationModule.Companion.coreManager through the static coreManager,
 * whose null check throws if nothing is returned. None of the four is wrapped lazily, so building
 * a CoreUpdater forces all of them to exist.
 */
package com.mellemex.uturn.app.di;

import com.mellemex.uturn.lib.core.CoreUpdater;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreVersionManager;
import app.coreoptions.ResourceRegistry;

import retrofit2.Retrofit;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_CoreManagerFactory implements Factory<CoreUpdater> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ResourceRegistry> resourceRegistryProvider;

  /**
   * Passed as the fourth, CoreVersionManager-typed argument of coreManager.
   */
  private final Provider<CoreVersionManager> installationRegistryProvider;

  private UturnApplicationModule_Companion_CoreManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider, Provider<Retrofit> retrofitProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<CoreVersionManager> installationRegistryProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.retrofitProvider = retrofitProvider;
    this.resourceRegistryProvider = resourceRegistryProvider;
    this.installationRegistryProvider = installationRegistryProvider;
  }

  @Override
  public CoreUpdater get() {
    // Java evaluates these arguments left to right, so the StorageManager2 provider is queried
    // first and Retrofit second. An exception from an earlier provider stops the later ones from
    // being called.
    return coreManager(directoriesManagerProvider.get(), retrofitProvider.get(), resourceRegistryProvider.get(), installationRegistryProvider.get());
  }

  public static UturnApplicationModule_Companion_CoreManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider, Provider<Retrofit> retrofitProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<CoreVersionManager> installationRegistryProvider) {
    return new UturnApplicationModule_Companion_CoreManagerFactory(directoriesManagerProvider, retrofitProvider, resourceRegistryProvider, installationRegistryProvider);
  }

  /**
   * Argument order must match the Companion's coreManager signature, since all four values are
   * passed positionally.
   */
  public static CoreUpdater coreManager(StorageManager2 directoriesManager, Retrofit retrofit,
      ResourceRegistry resourceRegistry, CoreVersionManager installationRegistry) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.coreManager(directoriesManager, retrofit, resourceRegistry, installationRegistry));
  }
}
