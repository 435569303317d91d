/*
 * Supplies a TouchControllerProfileRepository by handing a StorageManager2, a SharedPreferences
 * and a CoroutineDispatcher to TouchProfileModule's provideTouchControllerProfileRepository. All
 * three arrive through providers that are resolved only when get() runs, in that fixed order. The
 * module's result is null-checked before it is returned, and the recorded singleton scope is left
 * to the component that wraps this factory.
 */
package com.mellemex.uturn.app.shared.touch;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.touch.TouchControllerProfileRepository;

import app.storage3.StorageManager2;

/**
 * The IoDispatcher qualifier applies to the CoroutineDispatcher argument. An unqualified dispatcher
 * binding will not satisfy it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class TouchProfileModule_ProvideTouchControllerProfileRepositoryFactory implements Factory<TouchControllerProfileRepository> {
  /**
   * Provides the StorageManager2 that the module method receives as directoriesManager.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  /**
   * The SharedPreferences binding is unqualified here, so whichever single SharedPreferences the
   * graph binds is the one used.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The dispatcher is passed through unchanged, and this factory starts no work on it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private TouchProfileModule_ProvideTouchControllerProfileRepositoryFactory(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TouchControllerProfileRepository get() {
    // Each call resolves all three providers and asks the module again. This factory keeps no
    // repository between calls.
    return provideTouchControllerProfileRepository(directoriesManagerProvider.get(), sharedPreferencesProvider.get(), ioDispatcherProvider.get());
  }

  public static TouchProfileModule_ProvideTouchControllerProfileRepositoryFactory create(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TouchProfileModule_ProvideTouchControllerProfileRepositoryFactory(directoriesManagerProvider, sharedPreferencesProvider, ioDispatcherProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values. The arguments must follow
   * the module method's order of storage, preferences, then dispatcher.
   */
  public static TouchControllerProfileRepository provideTouchControllerProfileRepository(
      StorageManager2 directoriesManager, SharedPreferences sharedPreferences,
      CoroutineDispatcher ioDispatcher) {
    // A null from the module method raises NullPointerException instead of being returned to
    // callers.
    return Preconditions.checkNotNullFromProvides(TouchProfileModule.INSTANCE.provideTouchControllerProfileRepository(directoriesManager, sharedPreferences, ioDispatcher));
  }
}
