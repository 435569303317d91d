/*
 * Dagger factory for GameLoader, which needs ten collaborators: game files, states, saves, core
 * options, the library database, save coherency, storage directories, BIOS lookup, core versions
 * and BIOS preparation. create stores one provider per collaborator. get resolves all ten, and
 * newInstance passes them to the GameLoader constructor in a fixed order. The factory keeps no
 * state besides those providers.
 */
package com.mellemex.uturn.lib.game;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;
import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios.BiosLocator;

import app.bios.BiosPreparer;

import app.coreoptions.CoreOptionStore;

import app.coreoptions.CoreVersionManager;

import loader.GameLoader;

import gamefiles.GameFileResolver;

import com.mellemex.uturn.lib.saves.SavesCoherencyEngine;
import com.mellemex.uturn.lib.saves.SavesManager;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GameLoader_Factory implements Factory<GameLoader> {
  /**
   * Field names follow the newInstance parameter names rather than the types they hold, so
   * coreVariablesManagerProvider supplies a CoreOptionStore and biosManagerProvider supplies a
   * BiosLocator. Go by type when editing.
   */
  private final Provider<GameFileResolver> gameFileResolverProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private final Provider<SavesManager> savesManagerProvider;

  private final Provider<CoreOptionStore> coreVariablesManagerProvider;

  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  private final Provider<SavesCoherencyEngine> savesCoherencyEngineProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<BiosLocator> biosManagerProvider;

  private final Provider<CoreVersionManager> coreInstallationRegistryProvider;

  private final Provider<BiosPreparer> pcsxBiosSelectionProvider;

  /**
   * Private, so instances come only through create. Every provider is stored without a null check,
   * so a null provider fails only when get() calls it.
   */
  private GameLoader_Factory(Provider<GameFileResolver> gameFileResolverProvider,
      Provider<StatesManager> statesManagerProvider, Provider<SavesManager> savesManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<SavesCoherencyEngine> savesCoherencyEngineProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<BiosPreparer> pcsxBiosSelectionProvider) {
    this.gameFileResolverProvider = gameFileResolverProvider;
    this.statesManagerProvider = statesManagerProvider;
    this.savesManagerProvider = savesManagerProvider;
    this.coreVariablesManagerProvider = coreVariablesManagerProvider;
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.savesCoherencyEngineProvider = savesCoherencyEngineProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.biosManagerProvider = biosManagerProvider;
    this.coreInstallationRegistryProvider = coreInstallationRegistryProvider;
    this.pcsxBiosSelectionProvider = pcsxBiosSelectionProvider;
  }

  /**
   * Calls each provider once per invocation, in declaration order from gameFileResolverProvider to
   * pcsxBiosSelectionProvider, and builds a new GameLoader each time. Whether collaborators are
   * shared between loaders is decided by the providers.
   */
  @Override
  public GameLoader get() {
    return newInstance(gameFileResolverProvider.get(), statesManagerProvider.get(), savesManagerProvider.get(), coreVariablesManagerProvider.get(), retrogradeDatabaseProvider.get(), savesCoherencyEngineProvider.get(), directoriesManagerProvider.get(), biosManagerProvider.get(), coreInstallationRegistryProvider.get(), pcsxBiosSelectionProvider.get());
  }

  /**
   * The ten parameters must be listed in the same order as in the private constructor, because
   * arguments are matched by position, not by name.
   */
  public static GameLoader_Factory create(Provider<GameFileResolver> gameFileResolverProvider,
      Provider<StatesManager> statesManagerProvider, Provider<SavesManager> savesManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<SavesCoherencyEngine> savesCoherencyEngineProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<BiosLocator> biosManagerProvider,
      Provider<CoreVersionManager> coreInstallationRegistryProvider,
      Provider<BiosPreparer> pcsxBiosSelectionProvider) {
    return new GameLoader_Factory(gameFileResolverProvider, statesManagerProvider, savesManagerProvider, coreVariablesManagerProvider, retrogradeDatabaseProvider, savesCoherencyEngineProvider, directoriesManagerProvider, biosManagerProvider, coreInstallationRegistryProvider, pcsxBiosSelectionProvider);
  }

  /**
   * Takes ready instances instead of providers and forwards them by position to the GameLoader
   * constructor. Adding a dependency means updating the field, constructor, create, get and this
   * method together.
   */
  public static GameLoader newInstance(GameFileResolver gameFileResolver,
      StatesManager statesManager, SavesManager savesManager,
      CoreOptionStore coreVariablesManager, RetrogradeDatabase retrogradeDatabase,
      SavesCoherencyEngine savesCoherencyEngine, StorageManager2 directoriesManager,
      BiosLocator biosManager, CoreVersionManager coreInstallationRegistry,
      BiosPreparer pcsxBiosSelection) {
    return new GameLoader(gameFileResolver, statesManager, savesManager, coreVariablesManager, retrogradeDatabase, savesCoherencyEngine, directoriesManager, biosManager, coreInstallationRegistry, pcsxBiosSelection);
  }
}
