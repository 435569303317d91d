/*
 * Dagger factory that assembles a ResourceRegistry from five asset or runtime installers, each
 * held behind its own provider. create captures the providers, get resolves all five, and
 * newInstance passes them by position to the ResourceRegistry constructor. The factory keeps no
 * state beyond the stored providers.
 */
package com.mellemex.uturn.lib.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.ResourceRegistry;

import app.bios2.DreamcastBiosInstaller;
import app.bios2.DsRuntimeInstaller;
import app.bios2.NoAssetsManager;
import app.bios2.GarranixAssetsManager;
import app.bios2.Ps2RuntimeInstaller;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProvisioningResourceRegistry_Factory implements Factory<ResourceRegistry> {
  /**
   * The five provider fields are final and set once in the constructor. A null provider fails only
   * when get() dereferences it.
   */
  private final Provider<Ps2RuntimeInstaller> ps2RuntimeAssetsManagerProvider;

  private final Provider<DreamcastBiosInstaller> dreamcastBiosAssetsManagerProvider;

  private final Provider<DsRuntimeInstaller> dsRuntimeAssetsManagerProvider;

  private final Provider<GarranixAssetsManager> garranixAssetsManagerProvider;

  private final Provider<NoAssetsManager> noAssetsManagerProvider;

  private ProvisioningResourceRegistry_Factory(
      Provider<Ps2RuntimeInstaller> ps2RuntimeAssetsManagerProvider,
      Provider<DreamcastBiosInstaller> dreamcastBiosAssetsManagerProvider,
      Provider<DsRuntimeInstaller> dsRuntimeAssetsManagerProvider,
      Provider<GarranixAssetsManager> garranixAssetsManagerProvider,
      Provider<NoAssetsManager> noAssetsManagerProvider) {
    this.ps2RuntimeAssetsManagerProvider = ps2RuntimeAssetsManagerProvider;
    this.dreamcastBiosAssetsManagerProvider = dreamcastBiosAssetsManagerProvider;
    this.dsRuntimeAssetsManagerProvider = dsRuntimeAssetsManagerProvider;
    this.garranixAssetsManagerProvider = garranixAssetsManagerProvider;
    this.noAssetsManagerProvider = noAssetsManagerProvider;
  }

  /**
   * Providers are resolved left to right: ps2, Dreamcast, DS, Garranix, then none. Any side
   * effects of those providers happen in that order, and a new ResourceRegistry is built on every
   * call.
   */
  @Override
  public ResourceRegistry get() {
    return newInstance(ps2RuntimeAssetsManagerProvider.get(), dreamcastBiosAssetsManagerProvider.get(), dsRuntimeAssetsManagerProvider.get(), garranixAssetsManagerProvider.get(), noAssetsManagerProvider.get());
  }

  /**
   * The parameter order here must match the private constructor, which is reached only through
   * this method.
   */
  public static ProvisioningResourceRegistry_Factory create(
      Provider<Ps2RuntimeInstaller> ps2RuntimeAssetsManagerProvider,
      Provider<DreamcastBiosInstaller> dreamcastBiosAssetsManagerProvider,
      Provider<DsRuntimeInstaller> dsRuntimeAssetsManagerProvider,
      Provider<GarranixAssetsManager> garranixAssetsManagerProvider,
      Provider<NoAssetsManager> noAssetsManagerProvider) {
    return new ProvisioningResourceRegistry_Factory(ps2RuntimeAssetsManagerProvider, dreamcastBiosAssetsManagerProvider, dsRuntimeAssetsManagerProvider, garranixAssetsManagerProvider, noAssetsManagerProvider);
  }

  /**
   * Arguments bind by position to the ResourceRegistry constructor, so the order of this list is
   * the order that constructor sees.
   */
  public static ResourceRegistry newInstance(Ps2RuntimeInstaller ps2RuntimeAssetsManager,
      DreamcastBiosInstaller dreamcastBiosAssetsManager, DsRuntimeInstaller dsRuntimeAssetsManager,
      GarranixAssetsManager garranixAssetsManager, NoAssetsManager noAssetsManager) {
    return new ResourceRegistry(ps2RuntimeAssetsManager, dreamcastBiosAssetsManager, dsRuntimeAssetsManager, garranixAssetsManager, noAssetsManager);
  }
}
