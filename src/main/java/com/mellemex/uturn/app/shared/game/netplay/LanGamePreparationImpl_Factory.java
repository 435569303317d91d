/*
 * Dagger factory for LanGameResolver with thirteen inputs: the application Context, the IO
 * dispatcher, the RetrogradeDatabase, core selection, versions and options, game file resolution,
 * per-game settings, player limits, session timing, storage, BIOS lookup and an application-wide
 * CoroutineScope. create() captures one provider per input, get() resolves all of them in
 * constructor order, and newInstance() builds the resolver. The launch, foreground and
 * availability factories request the LanGameResolver type built here.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.launch2.SessionTimeMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.MaxPlayersStore;

import app.bios.BiosLocator;

import core.settings.PerGameSettingsStore;

import app.coreoptions.CoreVersionManager;
import app.coreoptions.CoreOptionStore;
import app.coreoptions.CoresSelection;

import gamefiles.GameFileResolver;

import app.storage3.StorageManager2;

/**
 * Two dependencies are qualified: the Context under ApplicationContext and the CoroutineDispatcher under
 * IoDispatcher. The CoroutineScope carries no qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class LanGamePreparationImpl_Factory implements Factory<LanGameResolver> {
  // The ApplicationContext-qualified Context, passed as the first argument.
  private final Provider<Context> contextProvider;

  // Qualified as IoDispatcher; it takes the second constructor position, right after the Context.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<CoresSelection> coresSelectionProvider;

  // The field is named coreRegistry but typed CoreVersionManager; arguments are matched by
  // position, not by name.
  private final Provider<CoreVersionManager> coreRegistryProvider;

  // The variables field holds the CoreOptionStore.
  private final Provider<CoreOptionStore> variablesProvider;

  private final Provider<GameFileResolver> resolverProvider;

  // This is the type that the companion provides-factory in this package produces, and that
  // factory rejects a null return.
  private final Provider<PerGameSettingsStore> perGameSettingsProvider;

  // The launch factory takes the same MaxPlayersStore type under the same field name, eligibility.
  private final Provider<MaxPlayersStore> eligibilityProvider;

  private final Provider<SessionTimeMonitor> releaseAccessProvider;

  // The directories field is typed StorageManager2.
  private final Provider<StorageManager2> directoriesProvider;

  private final Provider<BiosLocator> biosManagerProvider;

  // Unqualified CoroutineScope and the last argument; the other twelve inputs are resolved before
  // it.
  private final Provider<CoroutineScope> applicationScopeProvider;

  // Private constructor; the only entry point is create(), which passes its thirteen arguments
  // through unchanged.
  private LanGamePreparationImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RetrogradeDatabase> databaseProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<CoreVersionManager> coreRegistryProvider,
      Provider<CoreOptionStore> variablesProvider, Provider<GameFileResolver> resolverProvider,
      Provider<PerGameSettingsStore> perGameSettingsProvider,
      Provider<MaxPlayersStore> eligibilityProvider,
      Provider<SessionTimeMonitor> releaseAccessProvider,
      Provider<StorageManager2> directoriesProvider, Provider<BiosLocator> biosManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.databaseProvider = databaseProvider;
    this.coresSelectionProvider = coresSelectionProvider;
    this.coreRegistryProvider = coreRegistryProvider;
    this.variablesProvider = variablesProvider;
    this.resolverProvider = resolverProvider;
    this.perGameSettingsProvider = perGameSettingsProvider;
    this.eligibilityProvider = eligibilityProvider;
    this.releaseAccessProvider = releaseAccessProvider;
    this.directoriesProvider = directoriesProvider;
    this.biosManagerProvider = biosManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public LanGameResolver get() {
    // Providers are resolved in argument order, so earlier ones run first. If any provider throws,
    // no LanGameResolver is built and the providers after it are not called.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), databaseProvider.get(), coresSelectionProvider.get(), coreRegistryProvider.get(), variablesProvider.get(), resolverProvider.get(), perGameSettingsProvider.get(), eligibilityProvider.get(), releaseAccessProvider.get(), directoriesProvider.get(), biosManagerProvider.get(), applicationScopeProvider.get());
  }

  // Only wraps the providers; nothing is resolved until get() is called.
  public static LanGamePreparationImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RetrogradeDatabase> databaseProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<CoreVersionManager> coreRegistryProvider,
      Provider<CoreOptionStore> variablesProvider, Provider<GameFileResolver> resolverProvider,
      Provider<PerGameSettingsStore> perGameSettingsProvider,
      Provider<MaxPlayersStore> eligibilityProvider,
      Provider<SessionTimeMonitor> releaseAccessProvider,
      Provider<StorageManager2> directoriesProvider, Provider<BiosLocator> biosManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new LanGamePreparationImpl_Factory(contextProvider, ioDispatcherProvider, databaseProvider, coresSelectionProvider, coreRegistryProvider, variablesProvider, resolverProvider, perGameSettingsProvider, eligibilityProvider, releaseAccessProvider, directoriesProvider, biosManagerProvider, applicationScopeProvider);
  }

  // Parameter order mirrors the LanGameResolver constructor. All thirteen parameter types are
  // distinct, so each position can be checked by its type alone.
  public static LanGameResolver newInstance(Context context, CoroutineDispatcher ioDispatcher,
      RetrogradeDatabase database, CoresSelection coresSelection,
      CoreVersionManager coreRegistry, CoreOptionStore variables, GameFileResolver resolver,
      PerGameSettingsStore perGameSettings, MaxPlayersStore eligibility,
      SessionTimeMonitor releaseAccess, StorageManager2 directories, BiosLocator biosManager,
      CoroutineScope applicationScope) {
    // newInstance never caches, so each call yields a distinct LanGameResolver even though
    // the class is Singleton-scoped.
    return new LanGameResolver(context, ioDispatcher, database, coresSelection, coreRegistry, variables, resolver, perGameSettings, eligibility, releaseAccess, directories, biosManager, applicationScope);
  }
}
