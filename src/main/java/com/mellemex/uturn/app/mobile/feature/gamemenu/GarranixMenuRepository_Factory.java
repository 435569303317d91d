/*
 * Creates CheatRepository instances from an IoDispatcher-qualified CoroutineDispatcher and a
 * GarranixCheatDatabaseManager. get() asks the dispatcher provider first and the database manager
 * provider second. newInstance() then passes both to the CheatRepository constructor in that
 * order. The factory stores no repository, so each get() builds a new one unless the binding that
 * uses this factory is scoped.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import app.gamemenu.CheatRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import app.bios2.GarranixCheatDatabaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class GarranixMenuRepository_Factory implements Factory<CheatRepository> {
  /**
   * Recorded under the IoDispatcher qualifier, so the repository receives that dispatcher rather
   * than the DefaultDispatcher one that the view model factory in this package uses.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GarranixCheatDatabaseManager> cheatDatabaseManagerProvider;

  private GarranixMenuRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GarranixCheatDatabaseManager> cheatDatabaseManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.cheatDatabaseManagerProvider = cheatDatabaseManagerProvider;
  }

  @Override
  public CheatRepository get() {
    // If the dispatcher provider throws, the database manager provider is never asked and no
    // repository is built.
    return newInstance(ioDispatcherProvider.get(), cheatDatabaseManagerProvider.get());
  }

  public static GarranixMenuRepository_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GarranixCheatDatabaseManager> cheatDatabaseManagerProvider) {
    return new GarranixMenuRepository_Factory(ioDispatcherProvider, cheatDatabaseManagerProvider);
  }

  public static CheatRepository newInstance(CoroutineDispatcher ioDispatcher,
      GarranixCheatDatabaseManager cheatDatabaseManager) {
    return new CheatRepository(ioDispatcher, cheatDatabaseManager);
  }
}
