/*
 * Assembles a GameInteractor for Dagger from eighteen dependencies, among them the activity
 * Context, the RetrogradeDatabase, a coroutine scope and an I/O dispatcher. The others include the
 * shortcut, launcher and J2ME installer helpers, LAN launch requests, settings, title theme audio
 * and the library and runtime resolvers. Last come the Dreamcast, PS2 and DS launch coordinators,
 * a cache file finder, a session time monitor and an early access dialog presenter. create() takes
 * one provider per dependency and stores them, and get() resolves each once, in declaration order.
 * newInstance() then passes the results to the constructor in that same order, so the constructor,
 * create(), get() and newInstance() lists must stay aligned when a dependency is added or removed.
 */
package com.mellemex.uturn.app.shared;

import app.titletheme.TitleThemeAudio;

import app.session2.GameInteractor;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator;
import com.mellemex.uturn.app.shared.game.GameLauncher;
import com.mellemex.uturn.app.shared.j2me.J2meInstaller;
import com.mellemex.uturn.app.shared.library.CacheFileFinder;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.app.shared.library.RuntimeRequirementsResolver;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.flow.mapping.SettingsManager;

import app.launch2.DreamcastLaunchCoordinator;
import app.launch2.DsLaunchCoordinator;
import launch.RomEarlyAccessDialogPresenter;
import app.launch2.SessionTimeMonitor;
import app.launch2.Ps2LaunchCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanLaunchRequests;

/**
 * The qualifier metadata names ActivityContext and IoDispatcher. So the Context is the activity's
 * own rather than the application's, and the CoroutineDispatcher is the IoDispatcher-qualified
 * binding, while the CoroutineScope is unqualified. Empty ScopeMetadata means the interactor is
 * unscoped.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ActivityContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class GameInteractor_Factory implements Factory<GameInteractor> {
  private final Provider<Context> activityContextProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<ShortcutsGenerator> shortcutsGeneratorProvider;

  private final Provider<GameLauncher> gameLauncherProvider;

  // Dagger matches each provider by type and qualifier, not by field name. So whatever binding
  // supplies J2meInstaller is what the interactor receives as j2meLauncher; the same holds for
  // LibraryScanCoordinator, CacheFileFinder and SessionTimeMonitor under their differing field
  // names.
  private final Provider<J2meInstaller> j2meLauncherProvider;

  private final Provider<LanLaunchRequests> lanLaunchRequestsProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  // An unqualified CoroutineScope, separate from the IoDispatcher-qualified dispatcher further
  // down; both are passed through unchanged.
  private final Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final Provider<TitleThemeAudio> titleThemeAudioManagerProvider;

  private final Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider;

  private final Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider;

  private final Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider;

  private final Provider<CacheFileFinder> localSplitDiscResolverProvider;

  private final Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider;

  private final Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider;

  // Resolved last in get(), so the I/O dispatcher is the final constructor argument.
  private final Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  // Private, so instances come only through create(). The constructor only stores references and
  // resolves nothing, so building the factory does not build any dependency.
  private GameInteractor_Factory(Provider<Context> activityContextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<ShortcutsGenerator> shortcutsGeneratorProvider,
      Provider<GameLauncher> gameLauncherProvider, Provider<J2meInstaller> j2meLauncherProvider,
      Provider<LanLaunchRequests> lanLaunchRequestsProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider,
      Provider<TitleThemeAudio> titleThemeAudioManagerProvider,
      Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider,
      Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.activityContextProvider = activityContextProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.shortcutsGeneratorProvider = shortcutsGeneratorProvider;
    this.gameLauncherProvider = gameLauncherProvider;
    this.j2meLauncherProvider = j2meLauncherProvider;
    this.lanLaunchRequestsProvider = lanLaunchRequestsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.titleThemeAudioManagerProvider = titleThemeAudioManagerProvider;
    this.runtimeReadinessCheckerProvider = runtimeReadinessCheckerProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.dreamcastLaunchCoordinatorProvider = dreamcastLaunchCoordinatorProvider;
    this.ps2LaunchCoordinatorProvider = ps2LaunchCoordinatorProvider;
    this.dsLaunchCoordinatorProvider = dsLaunchCoordinatorProvider;
    this.localSplitDiscResolverProvider = localSplitDiscResolverProvider;
    this.romReleaseAccessPolicyProvider = romReleaseAccessPolicyProvider;
    this.romEarlyAccessDialogPresenterProvider = romEarlyAccessDialogPresenterProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GameInteractor get() {
    // Each call resolves all eighteen providers again and builds a new GameInteractor. Java
    // evaluates the arguments left to right, so dependencies are obtained in field order, and an
    // exception from any provider skips the rest and propagates to the caller.
    return newInstance(activityContextProvider.get(), retrogradeDbProvider.get(), shortcutsGeneratorProvider.get(), gameLauncherProvider.get(), j2meLauncherProvider.get(), lanLaunchRequestsProvider.get(), settingsManagerProvider.get(), coroutineScopeProvider.get(), titleThemeAudioManagerProvider.get(), runtimeReadinessCheckerProvider.get(), maintenanceCoordinatorProvider.get(), dreamcastLaunchCoordinatorProvider.get(), ps2LaunchCoordinatorProvider.get(), dsLaunchCoordinatorProvider.get(), localSplitDiscResolverProvider.get(), romReleaseAccessPolicyProvider.get(), romEarlyAccessDialogPresenterProvider.get(), ioDispatcherProvider.get());
  }

  // Every parameter has a distinct Provider type, so a pair of arguments swapped by mistake fails
  // to compile rather than wiring the wrong dependency.
  public static GameInteractor_Factory create(Provider<Context> activityContextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<ShortcutsGenerator> shortcutsGeneratorProvider,
      Provider<GameLauncher> gameLauncherProvider, Provider<J2meInstaller> j2meLauncherProvider,
      Provider<LanLaunchRequests> lanLaunchRequestsProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider,
      Provider<TitleThemeAudio> titleThemeAudioManagerProvider,
      Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider,
      Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    return new GameInteractor_Factory(activityContextProvider, retrogradeDbProvider, shortcutsGeneratorProvider, gameLauncherProvider, j2meLauncherProvider, lanLaunchRequestsProvider, settingsManagerProvider, coroutineScopeProvider, titleThemeAudioManagerProvider, runtimeReadinessCheckerProvider, maintenanceCoordinatorProvider, dreamcastLaunchCoordinatorProvider, ps2LaunchCoordinatorProvider, dsLaunchCoordinatorProvider, localSplitDiscResolverProvider, romReleaseAccessPolicyProvider, romEarlyAccessDialogPresenterProvider, ioDispatcherProvider);
  }

  // Builds the interactor from values that are already resolved, with no provider involved, for
  // callers that hold the dependencies themselves. It forwards every argument unchanged and in the
  // same order to the GameInteractor constructor.
  public static GameInteractor newInstance(Context activityContext,
      RetrogradeDatabase retrogradeDb, ShortcutsGenerator shortcutsGenerator,
      GameLauncher gameLauncher, J2meInstaller j2meLauncher, LanLaunchRequests lanLaunchRequests,
      SettingsManager settingsManager, kotlinx.coroutines.CoroutineScope coroutineScope,
      TitleThemeAudio titleThemeAudioManager, RuntimeRequirementsResolver runtimeReadinessChecker,
      LibraryScanCoordinator maintenanceCoordinator,
      DreamcastLaunchCoordinator dreamcastLaunchCoordinator,
      Ps2LaunchCoordinator ps2LaunchCoordinator, DsLaunchCoordinator dsLaunchCoordinator,
      CacheFileFinder localSplitDiscResolver, SessionTimeMonitor romReleaseAccessPolicy,
      RomEarlyAccessDialogPresenter romEarlyAccessDialogPresenter, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return new GameInteractor(activityContext, retrogradeDb, shortcutsGenerator, gameLauncher, j2meLauncher, lanLaunchRequests, settingsManager, coroutineScope, titleThemeAudioManager, runtimeReadinessChecker, maintenanceCoordinator, dreamcastLaunchCoordinator, ps2LaunchCoordinator, dsLaunchCoordinator, localSplitDiscResolver, romReleaseAccessPolicy, romEarlyAccessDialogPresenter, ioDispatcher);
  }
}
