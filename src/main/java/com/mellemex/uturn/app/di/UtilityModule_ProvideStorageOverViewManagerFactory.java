/*
 * Creates the StorageInfoProvider by calling UtilityModule.provideStorageOverViewManager with a
 * Context whose qualifier metadata names ApplicationContext. create() is the only way to build the
 * factory, since its constructor is private. get() reads the Context provider and forwards to the
 * static method, which also serves callers that already have a module and a Context.
 */
package com.mellemex.uturn.app.di;

import app.storage2.StorageInfoProvider;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilityModule_ProvideStorageOverViewManagerFactory implements Factory<StorageInfoProvider> {
  private final UtilityModule module;

  private final Provider<Context> contextProvider;

  private UtilityModule_ProvideStorageOverViewManagerFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageInfoProvider get() {
    return provideStorageOverViewManager(module, contextProvider.get());
  }

  public static UtilityModule_ProvideStorageOverViewManagerFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_ProvideStorageOverViewManagerFactory(module, contextProvider);
  }

  public static StorageInfoProvider provideStorageOverViewManager(UtilityModule instance,
      Context context) {
    // A null from the module method throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideStorageOverViewManager(context));
  }
}
