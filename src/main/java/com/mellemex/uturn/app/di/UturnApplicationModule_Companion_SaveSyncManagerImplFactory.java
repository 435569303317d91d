/*
 * Produces the SaveSyncManager binding by passing the application Context and a StorageManager2 to
 * the companion method saveSyncManagerImpl. The binding is typed as SaveSyncManager, so consumers
 * see only that type while the factory and static method carry the Impl name.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UturnApplicationModule_Companion_SaveSyncManagerImplFactory implements Factory<SaveSyncManager> {
  private final Provider<Context> contextProvider;

  // Yields a StorageManager2, passed on under the name directoriesManager.
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_SaveSyncManagerImplFactory(
      Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public SaveSyncManager get() {
    // Context is fetched before StorageManager2, and both are fetched again on every call.
    return saveSyncManagerImpl(contextProvider.get(), directoriesManagerProvider.get());
  }

  // Only stores the providers; nothing is created until get() runs.
  public static UturnApplicationModule_Companion_SaveSyncManagerImplFactory create(
      Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_SaveSyncManagerImplFactory(contextProvider, directoriesManagerProvider);
  }

  public static SaveSyncManager saveSyncManagerImpl(Context context,
      StorageManager2 directoriesManager) {
    // Throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.saveSyncManagerImpl(context, directoriesManager));
  }
}
