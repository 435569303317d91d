/*
 * create only stores the five providers and resolves nothing. get resolves every one of them
 * eagerly, left to right, so none of the launcher's collaborators are deferred. A null result from
 * the static UturnApplicationModule.gameLauncher call is turned into a NullPointerException.
 */
package com.mellemex.uturn.app.di;

import kotlinx.coroutines.CoroutineScope;

import com.mellemex.uturn.app.shared.game.GameLauncher;

import app.launch2.Ps2LaunchCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoresSelection;

import launch.GameLaunchTaskHandler;

import app.lan.LanLaunchHandler;

/**
 * Builds GameLauncher from CoresSelection, GameLaunchTaskHandler, an CoroutineScope value,
 * Ps2LaunchCoordinator and LanLaunchHandler.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_GameLauncherFactory implements Factory<GameLauncher> {
  private final Provider<CoresSelection> coresSelectionProvider;

  private final Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;

  /**
   * Supplies the CoroutineScope passed as applicationScope; this factory only forwards it and does
   * not launch or cancel anything on it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider;

  /**
   * Typed as LanLaunchHandler; it feeds the lanLaunchCoordinator parameter of gameLauncher.
   */
  private final Provider<LanLaunchHandler> lanLaunchCoordinatorProvider;

  private UturnApplicationModule_GameLauncherFactory(Provider<CoresSelection> coresSelectionProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<LanLaunchHandler> lanLaunchCoordinatorProvider) {
    this.coresSelectionProvider = coresSelectionProvider;
    this.gameLaunchTaskHandlerProvider = gameLaunchTaskHandlerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.ps2LaunchCoordinatorProvider = ps2LaunchCoordinatorProvider;
    this.lanLaunchCoordinatorProvider = lanLaunchCoordinatorProvider;
  }

  @Override
  public GameLauncher get() {
    // Resolution order is CoresSelection, GameLaunchTaskHandler, CoroutineScope,
    // Ps2LaunchCoordinator, then LanLaunchHandler. If one provider throws, the later ones are
    // never called and no launcher is built.
    return gameLauncher(coresSelectionProvider.get(), gameLaunchTaskHandlerProvider.get(), applicationScopeProvider.get(), ps2LaunchCoordinatorProvider.get(), lanLaunchCoordinatorProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory; it calls none of
   * the providers.
   */
  public static UturnApplicationModule_GameLauncherFactory create(
      Provider<CoresSelection> coresSelectionProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<LanLaunchHandler> lanLaunchCoordinatorProvider) {
    return new UturnApplicationModule_GameLauncherFactory(coresSelectionProvider, gameLaunchTaskHandlerProvider, applicationScopeProvider, ps2LaunchCoordinatorProvider, lanLaunchCoordinatorProvider);
  }

  /**
   * Builds a launcher from instances already in hand, bypassing providers; the same null check
   * applies.
   */
  public static GameLauncher gameLauncher(CoresSelection coresSelection,
      GameLaunchTaskHandler gameLaunchTaskHandler, CoroutineScope applicationScope,
      Ps2LaunchCoordinator ps2LaunchCoordinator, LanLaunchHandler lanLaunchCoordinator) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.gameLauncher(coresSelection, gameLaunchTaskHandler, applicationScope, ps2LaunchCoordinator, lanLaunchCoordinator));
  }
}
