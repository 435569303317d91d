/*
 * Combines a SavesManager and a StatesManager into a SavesCoherencyEngine through
 * UturnApplicationModule.savesCoherencyEngine. The SavesManager comes from its own binding; this
 * package's SavesManagerFactory builds one from a StorageManager2. Both providers are read only
 * inside get, and nothing is stored between calls.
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
public final class UturnApplicationModule_SavesCoherencyEngineFactory implements Factory<SavesCoherencyEngine> {
  private final Provider<SavesManager> savesManagerProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private UturnApplicationModule_SavesCoherencyEngineFactory(
      Provider<SavesManager> savesManagerProvider, Provider<StatesManager> statesManagerProvider) {
    this.savesManagerProvider = savesManagerProvider;
    this.statesManagerProvider = statesManagerProvider;
  }

  @Override
  public SavesCoherencyEngine get() {
    // Saves are resolved before states, and both providers are asked again on every call.
    return savesCoherencyEngine(savesManagerProvider.get(), statesManagerProvider.get());
  }

  public static UturnApplicationModule_SavesCoherencyEngineFactory create(
      Provider<SavesManager> savesManagerProvider, Provider<StatesManager> statesManagerProvider) {
    return new UturnApplicationModule_SavesCoherencyEngineFactory(savesManagerProvider, statesManagerProvider);
  }

  public static SavesCoherencyEngine savesCoherencyEngine(SavesManager savesManager,
      StatesManager statesManager) {
    // A null engine from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.savesCoherencyEngine(savesManager, statesManager));
  }
}
