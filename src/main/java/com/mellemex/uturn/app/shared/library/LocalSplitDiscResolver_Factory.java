/*
 * Provides CacheFileFinder, built from the application Context and a StorageManager2 that are both
 * read from providers on each get call.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * Singleton scope is only recorded here, and get itself always makes a new finder. Reuse therefore
 * depends on the component caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LocalSplitDiscResolver_Factory implements Factory<CacheFileFinder> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private LocalSplitDiscResolver_Factory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public CacheFileFinder get() {
    return newInstance(contextProvider.get(), directoriesManagerProvider.get());
  }

  public static LocalSplitDiscResolver_Factory create(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    return new LocalSplitDiscResolver_Factory(contextProvider, directoriesManagerProvider);
  }

  /**
   * Static entry point for building a finder directly from values that are already resolved.
   */
  public static CacheFileFinder newInstance(Context context,
      StorageManager2 directoriesManager) {
    return new CacheFileFinder(context, directoriesManager);
  }
}
