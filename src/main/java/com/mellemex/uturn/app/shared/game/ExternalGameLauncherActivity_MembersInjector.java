/*
 * Fills the dependency fields of an ExternalGameLauncherActivity that already exists, using Dagger
 * members injection. The injector keeps thirteen providers, which it gets through create. Each
 * call to injectMembers asks every provider for a value and hands it to a matching static inject
 * method, which assigns one field on the activity. The static methods can also be called on their
 * own to set a single field, for example in a test. Whether two activities share an object or each
 * gets a new one depends on how that binding is scoped elsewhere, not on this class.
 */
package com.mellemex.uturn.app.shared.game;

import kotlinx.coroutines.CoroutineScope;

import app.launch2.DreamcastLaunchCoordinator;
import app.launch2.DsLaunchCoordinator;
import launch.RomEarlyAccessDialogPresenter;
import app.launch2.Ps2LaunchCoordinator;
import app.launch2.SessionTimeMonitor;

import app.storage3.StorageManager2;

import com.mellemex.uturn.app.shared.j2me.J2meInstaller;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.app.shared.library.RuntimeRequirementsResolver;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import launch.GameLaunchTaskHandler;

/**
 * The empty qualifier list means none of the injected fields carries a qualifier, so each one
 * takes the plain binding for its type.
 */
@QualifierMetadata
@DaggerGenerated
public final class ExternalGameLauncherActivity_MembersInjector implements MembersInjector<ExternalGameLauncherActivity> {
  private final Provider<RetrogradeDatabase> retrogradeDatabaseProvider;

  /**
   * The field is named directoriesManager but is typed StorageManager2, and the type decides which
   * binding is used. The same holds for runtimeReadinessChecker, maintenanceCoordinator,
   * j2meLaunchCoordinator and romReleaseAccessPolicy below, whose names do not match their types
   * either.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider;

  private final Provider<GameLauncher> gameLauncherProvider;

  private final Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider;

  private final Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider;

  private final Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider;

  private final Provider<J2meInstaller> j2meLaunchCoordinatorProvider;

  private final Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider;

  private final Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider;

  /**
   * The constructor is private, so create is the only way to get an injector. It only stores the
   * providers and calls none of them, so building the injector resolves no dependency.
   */
  private ExternalGameLauncherActivity_MembersInjector(
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<GameLauncher> gameLauncherProvider,
      Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider,
      Provider<J2meInstaller> j2meLaunchCoordinatorProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider) {
    this.retrogradeDatabaseProvider = retrogradeDatabaseProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.gameLaunchTaskHandlerProvider = gameLaunchTaskHandlerProvider;
    this.gameLauncherProvider = gameLauncherProvider;
    this.runtimeReadinessCheckerProvider = runtimeReadinessCheckerProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.dreamcastLaunchCoordinatorProvider = dreamcastLaunchCoordinatorProvider;
    this.ps2LaunchCoordinatorProvider = ps2LaunchCoordinatorProvider;
    this.dsLaunchCoordinatorProvider = dsLaunchCoordinatorProvider;
    this.j2meLaunchCoordinatorProvider = j2meLaunchCoordinatorProvider;
    this.romReleaseAccessPolicyProvider = romReleaseAccessPolicyProvider;
    this.romEarlyAccessDialogPresenterProvider = romEarlyAccessDialogPresenterProvider;
  }

  /**
   * The thirteen provider types all differ, so passing arguments in the wrong order fails to
   * compile instead of wiring a field to the wrong object.
   */
  public static MembersInjector<ExternalGameLauncherActivity> create(
      Provider<RetrogradeDatabase> retrogradeDatabaseProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<GameLaunchTaskHandler> gameLaunchTaskHandlerProvider,
      Provider<GameLauncher> gameLauncherProvider,
      Provider<RuntimeRequirementsResolver> runtimeReadinessCheckerProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<DreamcastLaunchCoordinator> dreamcastLaunchCoordinatorProvider,
      Provider<Ps2LaunchCoordinator> ps2LaunchCoordinatorProvider,
      Provider<DsLaunchCoordinator> dsLaunchCoordinatorProvider,
      Provider<J2meInstaller> j2meLaunchCoordinatorProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<RomEarlyAccessDialogPresenter> romEarlyAccessDialogPresenterProvider) {
    return new ExternalGameLauncherActivity_MembersInjector(retrogradeDatabaseProvider, directoriesManagerProvider, applicationScopeProvider, gameLaunchTaskHandlerProvider, gameLauncherProvider, runtimeReadinessCheckerProvider, maintenanceCoordinatorProvider, dreamcastLaunchCoordinatorProvider, ps2LaunchCoordinatorProvider, dsLaunchCoordinatorProvider, j2meLaunchCoordinatorProvider, romReleaseAccessPolicyProvider, romEarlyAccessDialogPresenterProvider);
  }

  /**
   * Each provider is called just before its field is set, in the order listed. If a get call
   * throws partway, the fields before it are already set and the ones after it stay unset, so the
   * activity is left partly injected.
   */
  @Override
  public void injectMembers(ExternalGameLauncherActivity instance) {
    // Calls get again on every injection, so a second activity or a repeated injection receives
    // whatever the binding's scope gives, which is either the same cached object or a new one.
    injectRetrogradeDatabase(instance, retrogradeDatabaseProvider.get());
    injectDirectoriesManager(instance, directoriesManagerProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectGameLaunchTaskHandler(instance, gameLaunchTaskHandlerProvider.get());
    injectGameLauncher(instance, gameLauncherProvider.get());
    injectRuntimeReadinessChecker(instance, runtimeReadinessCheckerProvider.get());
    injectMaintenanceCoordinator(instance, maintenanceCoordinatorProvider.get());
    injectDreamcastLaunchCoordinator(instance, dreamcastLaunchCoordinatorProvider.get());
    injectPs2LaunchCoordinator(instance, ps2LaunchCoordinatorProvider.get());
    injectDsLaunchCoordinator(instance, dsLaunchCoordinatorProvider.get());
    injectJ2meLaunchCoordinator(instance, j2meLaunchCoordinatorProvider.get());
    injectRomReleaseAccessPolicy(instance, romReleaseAccessPolicyProvider.get());
    // The last assignment. The activity can use its fields only after injectMembers returns, which
    // usually means before the activity's own setup code reads them.
    injectRomEarlyAccessDialogPresenter(instance, romEarlyAccessDialogPresenterProvider.get());
  }

  /**
   * The signature string names the activity field this method writes. It must match the field's
   * real name for the injection metadata to line up.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.retrogradeDatabase")
  public static void injectRetrogradeDatabase(ExternalGameLauncherActivity instance,
      RetrogradeDatabase retrogradeDatabase) {
    // Writes the field directly, so the field must not be private in the activity. Both classes
    // share a package, so package-private visibility is enough.
    instance.retrogradeDatabase = retrogradeDatabase;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.directoriesManager")
  public static void injectDirectoriesManager(ExternalGameLauncherActivity instance,
      StorageManager2 directoriesManager) {
    instance.directoriesManager = directoriesManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.applicationScope")
  public static void injectApplicationScope(ExternalGameLauncherActivity instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.gameLaunchTaskHandler")
  public static void injectGameLaunchTaskHandler(ExternalGameLauncherActivity instance,
      GameLaunchTaskHandler gameLaunchTaskHandler) {
    instance.gameLaunchTaskHandler = gameLaunchTaskHandler;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.gameLauncher")
  public static void injectGameLauncher(ExternalGameLauncherActivity instance,
      GameLauncher gameLauncher) {
    instance.gameLauncher = gameLauncher;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.runtimeReadinessChecker")
  public static void injectRuntimeReadinessChecker(ExternalGameLauncherActivity instance,
      RuntimeRequirementsResolver runtimeReadinessChecker) {
    instance.runtimeReadinessChecker = runtimeReadinessChecker;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.maintenanceCoordinator")
  public static void injectMaintenanceCoordinator(ExternalGameLauncherActivity instance,
      LibraryScanCoordinator maintenanceCoordinator) {
    instance.maintenanceCoordinator = maintenanceCoordinator;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.dreamcastLaunchCoordinator")
  public static void injectDreamcastLaunchCoordinator(ExternalGameLauncherActivity instance,
      DreamcastLaunchCoordinator dreamcastLaunchCoordinator) {
    instance.dreamcastLaunchCoordinator = dreamcastLaunchCoordinator;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.ps2LaunchCoordinator")
  public static void injectPs2LaunchCoordinator(ExternalGameLauncherActivity instance,
      Ps2LaunchCoordinator ps2LaunchCoordinator) {
    instance.ps2LaunchCoordinator = ps2LaunchCoordinator;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.dsLaunchCoordinator")
  public static void injectDsLaunchCoordinator(ExternalGameLauncherActivity instance,
      DsLaunchCoordinator dsLaunchCoordinator) {
    instance.dsLaunchCoordinator = dsLaunchCoordinator;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.j2meLaunchCoordinator")
  public static void injectJ2meLaunchCoordinator(ExternalGameLauncherActivity instance,
      J2meInstaller j2meLaunchCoordinator) {
    instance.j2meLaunchCoordinator = j2meLaunchCoordinator;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.romReleaseAccessPolicy")
  public static void injectRomReleaseAccessPolicy(ExternalGameLauncherActivity instance,
      SessionTimeMonitor romReleaseAccessPolicy) {
    // A SessionTimeMonitor is stored in the field named romReleaseAccessPolicy.
    // RomReleaseAccessPolicy_Factory produces objects of this same type.
    instance.romReleaseAccessPolicy = romReleaseAccessPolicy;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity.romEarlyAccessDialogPresenter")
  public static void injectRomEarlyAccessDialogPresenter(ExternalGameLauncherActivity instance,
      RomEarlyAccessDialogPresenter romEarlyAccessDialogPresenter) {
    // Sets the presenter that RomEarlyAccessDialogPresenter_Factory builds with no arguments.
    instance.romEarlyAccessDialogPresenter = romEarlyAccessDialogPresenter;
  }
}
