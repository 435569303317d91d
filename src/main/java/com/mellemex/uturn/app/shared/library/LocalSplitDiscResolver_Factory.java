package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import storage.DirectoriesManager;

/**
 * Singleton scope means the component keeps one resolver. The qualifier requires the application
 * Context, so holding it for the resolver's lifetime keeps no activity alive.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LocalSplitDiscResolver_Factory implements Factory<LocalSplitDiscResolver> {
  private final Provider<Context> contextProvider;

  private final Provider<DirectoriesManager> directoriesManagerProvider;

  private LocalSplitDiscResolver_Factory(Provider<Context> contextProvider,
      Provider<DirectoriesManager> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public LocalSplitDiscResolver get() {
    // The Context comes first and the directories manager second, matching the constructor.
    return newInstance(contextProvider.get(), directoriesManagerProvider.get());
  }

  public static LocalSplitDiscResolver_Factory create(Provider<Context> contextProvider,
      Provider<DirectoriesManager> directoriesManagerProvider) {
    return new LocalSplitDiscResolver_Factory(contextProvider, directoriesManagerProvider);
  }

  public static LocalSplitDiscResolver newInstance(Context context,
      DirectoriesManager directoriesManager) {
    return new LocalSplitDiscResolver(context, directoriesManager);
  }
}
