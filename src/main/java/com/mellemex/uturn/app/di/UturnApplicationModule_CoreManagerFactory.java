/*
 * Creates CoreUpdater from a StorageManager2, a Retrofit, a ResourceRegistry and a
 * CoreVersionManager by calling UturnApplicationModule.coreManager statically rather than through
 * its Companion. create only stores the four providers. get resolves each one and passes them in
 * the order the module method declares. A null result is rejected.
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
public final class UturnApplicationModule_CoreManagerFactory implements Factory<CoreUpdater> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ResourceRegistry> resourceRegistryProvider;

  /**
   * Holds the CoreVersionManager provider; it supplies the fourth argument, named
   * installationRegistry in coreManager.
   */
  private final Provider<CoreVersionManager> installationRegistryProvider;

  private UturnApplicationModule_CoreManagerFactory(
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
    // Arguments are evaluated left to right, so the StorageManager2 provider runs first and the
    // CoreVersionManager one last. Any provider that throws stops the build before the module
    // method is called.
    return coreManager(directoriesManagerProvider.get(), retrofitProvider.get(), resourceRegistryProvider.get(), installationRegistryProvider.get());
  }

  public static UturnApplicationModule_CoreManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider, Provider<Retrofit> retrofitProvider,
      Provider<ResourceRegistry> resourceRegistryProvider,
      Provider<CoreVersionManager> installationRegistryProvider) {
    return new UturnApplicationModule_CoreManagerFactory(directoriesManagerProvider, retrofitProvider, resourceRegistryProvider, installationRegistryProvider);
  }

  /**
   * Lets code with ready instances build a CoreUpdater without providers.
   */
  public static CoreUpdater coreManager(StorageManager2 directoriesManager, Retrofit retrofit,
      ResourceRegistry resourceRegistry, CoreVersionManager installationRegistry) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.coreManager(directoriesManager, retrofit, resourceRegistry, installationRegistry));
  }
}
