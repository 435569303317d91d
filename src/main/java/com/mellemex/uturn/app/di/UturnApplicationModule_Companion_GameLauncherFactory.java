/*
 * Wires the GameLauncher from five collaborators: a CoresSelection, a GameLaunchTaskHandler, a
 * CoroutineScope, a Ps2LaunchCoordinator and a LanLaunchHandler. get() resolves every provider
 * eagerly, left to right, and passes the values to UturnApplicationModule.Companion.gameLauncher
 * through the static gameLauncher, which throws if the module returns null. None of the five is
 * lazy, so each must be constructible at the moment a GameLauncher is requested.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_GameLauncherFactory implements Factory<GameLauncher> {
  private final Provider<CoresSelection> coresSelectionProvider;

  private final Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;

  /**
   * The CoroutineScope handed to the launcher. The qualifier metadata lists no qualifier for it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider;

  /**
   * A LanLaunchHandler, passed as the fifth argument to gameLauncher.
   */
  private final Provider<LanLaunchHandler> lanLaunchCoordinatorProvider;

  private UturnApplicationModule_Companion_GameLauncherFactory(
      Provider<CoresSelection> coresSelectionProvider,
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
    // Arguments are evaluated in order, so coresSelection is resolved first and the
    // LanLaunchHandler last. If an earlier provider throws, the later ones are not queried.
    return gameLauncher(coresSelectionProvider.get(), gameLaunchTaskHandlerProvider.get(), applicationScopeProvider.get(), ps2LaunchCoordinatorProvider.get(), lanLaunchCoordinatorProvider.get());
  }

  public static UturnApplicationModule_Companion_GameLauncherFactory create(
      Provider<CoresSelection> coresSelectionProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<LanLaunchHandler> lanLaunchCoordinatorProvider) {
    return new UturnApplicationModule_Companion_GameLauncherFactory(coresSelectionProvider, gameLaunchTaskHandlerProvider, applicationScopeProvider, ps2LaunchCoordinatorProvider, lanLaunchCoordinatorProvider);
  }

  /**
   * Parameter order mirrors the Companion's gameLauncher and the provider calls in get().
   * Reordering any one of them breaks the positional match.
   */
  public static GameLauncher gameLauncher(CoresSelection coresSelection,
      GameLaunchTaskHandler gameLaunchTaskHandler, CoroutineScope applicationScope,
      Ps2LaunchCoordinator ps2LaunchCoordinator, LanLaunchHandler lanLaunchCoordinator) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.gameLauncher(coresSelection, gameLaunchTaskHandler, applicationScope, ps2LaunchCoordinator, lanLaunchCoordinator));
  }
}
