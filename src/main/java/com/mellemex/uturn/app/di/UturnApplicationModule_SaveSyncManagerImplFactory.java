/*
 * Provides the SaveSyncManager binding by passing the application Context and a StorageManager2 to
 * UturnApplicationModule.saveSyncManagerImpl. The binding is declared by the SaveSyncManager type,
 * so injection sites receive whatever instance the module method returns.
 */
package com.mellemex.uturn.app.di;

import savesync.SaveSyncManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_SaveSyncManagerImplFactory implements Factory<SaveSyncManager> {
  private final Provider<Context> contextProvider;

  /**
   * Same StorageManager2 type that the saves, cheat database and local game storage factories in
   * this package depend on.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_SaveSyncManagerImplFactory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public SaveSyncManager get() {
    // Resolves the Context and then the storage manager on every call; the factory holds no built
    // manager.
    return saveSyncManagerImpl(contextProvider.get(), directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_SaveSyncManagerImplFactory create(
      Provider<Context> contextProvider, Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_SaveSyncManagerImplFactory(contextProvider, directoriesManagerProvider);
  }

  public static SaveSyncManager saveSyncManagerImpl(Context context,
      StorageManager2 directoriesManager) {
    // A null from the module method raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.saveSyncManagerImpl(context, directoriesManager));
  }
}
