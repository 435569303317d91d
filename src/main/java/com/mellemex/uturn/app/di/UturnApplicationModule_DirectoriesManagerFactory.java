/*
 * Provides StorageManager2 from the application Context through the static
 * UturnApplicationModule.directoriesManager method. The states, states preview and core manager
 * factories shown here each take a StorageManager2 provider.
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
public final class UturnApplicationModule_DirectoriesManagerFactory implements Factory<StorageManager2> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_DirectoriesManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageManager2 get() {
    // Each call resolves Context and calls the module anew, with nothing cached in this class.
    return directoriesManager(contextProvider.get());
  }

  public static UturnApplicationModule_DirectoriesManagerFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_DirectoriesManagerFactory(contextProvider);
  }

  public static StorageManager2 directoriesManager(Context context) {
    // Throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.directoriesManager(context));
  }
}
