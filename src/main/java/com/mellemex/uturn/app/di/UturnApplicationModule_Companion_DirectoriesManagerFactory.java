/*
 * Creates the StorageManager2 from a Context that the qualifier metadata marks as
 * ApplicationContext, via UturnApplicationModule.Companion.directoriesManager. It is the type that
 * the BiosLocator and CoreUpdater factories ask their providers for. get() resolves the Context,
 * and the static directoriesManager null-checks the result.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_Companion_DirectoriesManagerFactory implements Factory<StorageManager2> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_Companion_DirectoriesManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageManager2 get() {
    return directoriesManager(contextProvider.get());
  }

  public static UturnApplicationModule_Companion_DirectoriesManagerFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_Companion_DirectoriesManagerFactory(contextProvider);
  }

  public static StorageManager2 directoriesManager(Context context) {
    // A null StorageManager2 throws here, before anything that depends on it can receive it.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.directoriesManager(context));
  }
}
