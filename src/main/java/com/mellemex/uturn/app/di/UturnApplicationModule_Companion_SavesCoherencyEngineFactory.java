/*
 * Builds a SavesCoherencyEngine from a SavesManager and a StatesManager, taking no Context, so no
 * qualifier is recorded. Its SavesManager input has the type that the SavesManager factory in this
 * package produces from a StorageManager2.
 */
package com.mellemex.uturn.app.di;

import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.mellemex.uturn.lib.saves.SavesCoherencyEngine;
import com.mellemex.uturn.lib.saves.SavesManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_SavesCoherencyEngineFactory implements Factory<SavesCoherencyEngine> {
  private final Provider<SavesManager> savesManagerProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private UturnApplicationModule_Companion_SavesCoherencyEngineFactory(
      Provider<SavesManager> savesManagerProvider, Provider<StatesManager> statesManagerProvider) {
    this.savesManagerProvider = savesManagerProvider;
    this.statesManagerProvider = statesManagerProvider;
  }

  @Override
  public SavesCoherencyEngine get() {
    // SavesManager is asked before StatesManager; both are fetched afresh on each call.
    return savesCoherencyEngine(savesManagerProvider.get(), statesManagerProvider.get());
  }

  // The constructor is private, so this is the only way in; the providers are stored, not called.
  public static UturnApplicationModule_Companion_SavesCoherencyEngineFactory create(
      Provider<SavesManager> savesManagerProvider,
      Provider<StatesManager> statesManagerProvider) {
    return new UturnApplicationModule_Companion_SavesCoherencyEngineFactory(savesManagerProvider, statesManagerProvider);
  }

  public static SavesCoherencyEngine savesCoherencyEngine(SavesManager savesManager,
      StatesManager statesManager) {
    // A null from the companion method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.savesCoherencyEngine(savesManager, statesManager));
  }
}
