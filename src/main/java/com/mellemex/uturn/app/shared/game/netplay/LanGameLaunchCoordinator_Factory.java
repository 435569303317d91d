/*
 * Assembles a LanLaunchHandler for Dagger from eight collaborators: a LanGameResolver, a
 * LobbyLeaseManager, a MaxPlayersStore, the RetrogradeDatabase, CoresSelection, a
 * GameLaunchTaskHandler, a SessionTimeMonitor and a PspLaunchManager. create() captures one
 * provider per collaborator, get() asks each provider once per call, and newInstance() performs
 * the construction. The Singleton scope is only recorded as metadata, and the factory caches
 * nothing itself.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.launch2.SessionTimeMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.PspLaunchManager;
import app.lan.MaxPlayersStore;
import app.lan.LanLaunchHandler;

import app.coreoptions.CoresSelection;

import launch.GameLaunchTaskHandler;

/**
 * The empty QualifierMetadata means none of the eight dependencies is qualified, so each one comes
 * from its plain type binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LanGameLaunchCoordinator_Factory implements Factory<LanLaunchHandler> {
  /**
   * LanGameResolver is also requested by LanForegroundCoordinator and
   * LanLibraryAvailabilityStore. Its own factory records Singleton scope.
   */
  private final Provider<LanGameResolver> preparationProvider;

  /**
   * Typed LobbyLeaseManager, from the multiplayer feature package, and it takes the second
   * constructor position.
   */
  private final Provider<LobbyLeaseManager> lobbyGateProvider;

  /**
   * MaxPlayersStore is the type that LanGameEligibilityStore_Factory builds, and that factory
   * records Singleton scope.
   */
  private final Provider<MaxPlayersStore> eligibilityProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<CoresSelection> coresSelectionProvider;

  private final Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;

  /**
   * Typed SessionTimeMonitor; the preparation factory requests the same type under the same field
   * name.
   */
  private final Provider<SessionTimeMonitor> releaseAccessProvider;

  private final Provider<PspLaunchManager> garranixLauncherProvider;

  /**
   * Private, so create() is the only way to get this factory; the fields are final and are never
   * reassigned after this point.
   */
  private LanGameLaunchCoordinator_Factory(Provider<LanGameResolver> preparationProvider,
      Provider<LobbyLeaseManager> lobbyGateProvider,
      Provider<MaxPlayersStore> eligibilityProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<SessionTimeMonitor> releaseAccessProvider,
      Provider<PspLaunchManager> garranixLauncherProvider) {
    this.preparationProvider = preparationProvider;
    this.lobbyGateProvider = lobbyGateProvider;
    this.eligibilityProvider = eligibilityProvider;
    this.databaseProvider = databaseProvider;
    this.coresSelectionProvider = coresSelectionProvider;
    this.gameLaunchTaskHandlerProvider = gameLaunchTaskHandlerProvider;
    this.releaseAccessProvider = releaseAccessProvider;
    this.garranixLauncherProvider = garranixLauncherProvider;
  }

  @Override
  public LanLaunchHandler get() {
    // Eight providers are resolved left to right per call. Field names do not follow types:
    // lobbyGate is a LobbyLeaseManager, releaseAccess a SessionTimeMonitor, garranixLauncher a
    // PspLaunchManager. Match arguments by position, not by name.
    return newInstance(preparationProvider.get(), lobbyGateProvider.get(), eligibilityProvider.get(), databaseProvider.get(), coresSelectionProvider.get(), gameLaunchTaskHandlerProvider.get(), releaseAccessProvider.get(), garranixLauncherProvider.get());
  }

  /**
   * Pure wrapper: no provider is called here, so nothing is resolved until get() runs.
   */
  public static LanGameLaunchCoordinator_Factory create(
      Provider<LanGameResolver> preparationProvider,
      Provider<LobbyLeaseManager> lobbyGateProvider,
      Provider<MaxPlayersStore> eligibilityProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<CoresSelection> coresSelectionProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<SessionTimeMonitor> releaseAccessProvider,
      Provider<PspLaunchManager> garranixLauncherProvider) {
    return new LanGameLaunchCoordinator_Factory(preparationProvider, lobbyGateProvider, eligibilityProvider, databaseProvider, coresSelectionProvider, gameLaunchTaskHandlerProvider, releaseAccessProvider, garranixLauncherProvider);
  }

  /**
   * The argument order here must match the LanLaunchHandler constructor exactly. Several
   * parameters could be swapped silently only if their types were equal, and here they are all
   * distinct.
   */
  public static LanLaunchHandler newInstance(LanGameResolver preparation,
      LobbyLeaseManager lobbyGate, MaxPlayersStore eligibility, RetrogradeDatabase database,
      CoresSelection coresSelection, GameLaunchTaskHandler gameLaunchTaskHandler,
      SessionTimeMonitor releaseAccess, PspLaunchManager garranixLauncher) {
    // Each call to this constructor returns a new LanLaunchHandler, and that includes every call
    // that goes through get().
    return new LanLaunchHandler(preparation, lobbyGate, eligibility, database, coresSelection, gameLaunchTaskHandler, releaseAccess, garranixLauncher);
  }
}
