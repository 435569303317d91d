/*
 * Fills the injected fields of a BaseGameActivity from thirteen providers. create stores the
 * providers in a new injector. injectMembers then takes one value from each provider and passes it
 * to a static setter, which writes the matching field on the activity. Every field receives a
 * provider's get() result at injection time except sharedPreferences, which receives a memoizing
 * Lazy instead. The static setters write a single field each, so they can also be called on their
 * own, without the provider set.
 */
package com.mellemex.uturn.app.shared.game;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import app.coreoptions.CoreOptionStore;
import app.flow.mapping.SettingsManager;
import app.input.RetroControllerManager;
import com.mellemex.uturn.app.di.IoDispatcher;
import com.mellemex.uturn.app.shared.input.InputDeviceManager2;
import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import loader.GameLoader;

import com.mellemex.uturn.lib.saves.SavesManager;
import com.mellemex.uturn.lib.saves.StatesPreviewManager;

import rumble.RumbleManager;

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager;

/**
 * The qualifier metadata records that the dispatcher is bound under IoDispatcher, so
 * ioDispatcherProvider must resolve to that qualified binding rather than any unqualified
 * CoroutineDispatcher.
 */
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class BaseGameActivity_MembersInjector implements MembersInjector<BaseGameActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private final Provider<SavesManager> savesManagerProvider;

  private final Provider<StatesPreviewManager> statesPreviewManagerProvider;

  /**
   * Supplies a CoreOptionStore, which ends up in the activity's coreVariablesManager field even
   * though the field name differs from the type name.
   */
  private final Provider<CoreOptionStore> coreVariablesManagerProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private final Provider<GameLoader> gameLoaderProvider;

  /**
   * Supplies a CoroutineScope for the activity's applicationScope field; the provider's get() is
   * called once for each injectMembers call.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<RetroControllerManager> controllerConfigsManagerProvider;

  private final Provider<RumbleManager> rumbleManagerProvider;

  /**
   * Only read through DoubleCheck.lazy in injectMembers, so get() on this provider is deferred
   * until the activity first reads its Lazy.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Supplies a TouchControllerSettingsManager instance itself, not a factory object, despite the
   * Factory suffix on the field it fills.
   */
  private final Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider;

  /**
   * Must be the IoDispatcher-qualified dispatcher, matching the qualifier on injectIoDispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private so that the only way to build an injector is create, which takes the providers in
   * exactly this order.
   */
  private BaseGameActivity_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<StatesManager> statesManagerProvider,
      Provider<SavesManager> savesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<GameLoader> gameLoaderProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<RetroControllerManager> controllerConfigsManagerProvider,
      Provider<RumbleManager> rumbleManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.statesManagerProvider = statesManagerProvider;
    this.savesManagerProvider = savesManagerProvider;
    this.statesPreviewManagerProvider = statesPreviewManagerProvider;
    this.coreVariablesManagerProvider = coreVariablesManagerProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
    this.gameLoaderProvider = gameLoaderProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.controllerConfigsManagerProvider = controllerConfigsManagerProvider;
    this.rumbleManagerProvider = rumbleManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.touchControllerSettingsManagerFactoryProvider = touchControllerSettingsManagerFactoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Parameter order must match the constructor. Several parameters share the type
   * Provider<CoroutineScope> or Provider<CoroutineDispatcher> with nothing else, but swapping two
   * providers of the same generic type would still compile, so call sites must keep the order.
   */
  public static MembersInjector<BaseGameActivity> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<StatesManager> statesManagerProvider,
      Provider<SavesManager> savesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<GameLoader> gameLoaderProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<RetroControllerManager> controllerConfigsManagerProvider,
      Provider<RumbleManager> rumbleManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BaseGameActivity_MembersInjector(settingsManagerProvider, statesManagerProvider, savesManagerProvider, statesPreviewManagerProvider, coreVariablesManagerProvider, inputDeviceManagerProvider, gameLoaderProvider, applicationScopeProvider, controllerConfigsManagerProvider, rumbleManagerProvider, sharedPreferencesProvider, touchControllerSettingsManagerFactoryProvider, ioDispatcherProvider);
  }

  /**
   * Assigns fields in a fixed order, calling each provider as it goes. If a provider throws, for
   * example settingsManagerProvider succeeds and statesManagerProvider fails, the activity is left
   * with settingsManager set and every later field still unassigned. Code in the activity that
   * runs after injection can rely on all thirteen fields only when this method returns normally.
   */
  @Override
  public void injectMembers(BaseGameActivity instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectStatesManager(instance, statesManagerProvider.get());
    injectSavesManager(instance, savesManagerProvider.get());
    injectStatesPreviewManager(instance, statesPreviewManagerProvider.get());
    injectCoreVariablesManager(instance, coreVariablesManagerProvider.get());
    injectInputDeviceManager(instance, inputDeviceManagerProvider.get());
    injectGameLoader(instance, gameLoaderProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectControllerConfigsManager(instance, controllerConfigsManagerProvider.get());
    injectRumbleManager(instance, rumbleManagerProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get() at most once, on the first
    // Lazy.get(), and caches the result under a lock. Later reads return the same
    // SharedPreferences without touching the provider again.
    injectSharedPreferences(instance, DoubleCheck.lazy(sharedPreferencesProvider));
    injectTouchControllerSettingsManagerFactory(instance, touchControllerSettingsManagerFactoryProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  /**
   * Writes the field directly, so settingsManager on BaseGameActivity must be visible from this
   * package; the same holds for every setter below.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.settingsManager")
  public static void injectSettingsManager(BaseGameActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.statesManager")
  public static void injectStatesManager(BaseGameActivity instance, StatesManager statesManager) {
    instance.statesManager = statesManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.savesManager")
  public static void injectSavesManager(BaseGameActivity instance, SavesManager savesManager) {
    instance.savesManager = savesManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.statesPreviewManager")
  public static void injectStatesPreviewManager(BaseGameActivity instance,
      StatesPreviewManager statesPreviewManager) {
    instance.statesPreviewManager = statesPreviewManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.coreVariablesManager")
  public static void injectCoreVariablesManager(BaseGameActivity instance,
      CoreOptionStore coreVariablesManager) {
    instance.coreVariablesManager = coreVariablesManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.inputDeviceManager")
  public static void injectInputDeviceManager(BaseGameActivity instance,
      InputDeviceManager2 inputDeviceManager) {
    instance.inputDeviceManager = inputDeviceManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.gameLoader")
  public static void injectGameLoader(BaseGameActivity instance, GameLoader gameLoader) {
    instance.gameLoader = gameLoader;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.applicationScope")
  public static void injectApplicationScope(BaseGameActivity instance,
      CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.controllerConfigsManager")
  public static void injectControllerConfigsManager(BaseGameActivity instance,
      RetroControllerManager controllerConfigsManager) {
    instance.controllerConfigsManager = controllerConfigsManager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.rumbleManager")
  public static void injectRumbleManager(BaseGameActivity instance, RumbleManager rumbleManager) {
    instance.rumbleManager = rumbleManager;
  }

  /**
   * Takes the Lazy wrapper, not a SharedPreferences, so the activity must call get() on the field
   * to obtain the preferences.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.sharedPreferences")
  public static void injectSharedPreferences(BaseGameActivity instance,
      Lazy<SharedPreferences> sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.touchControllerSettingsManagerFactory")
  public static void injectTouchControllerSettingsManagerFactory(BaseGameActivity instance,
      TouchControllerSettingsManager touchControllerSettingsManagerFactory) {
    instance.touchControllerSettingsManagerFactory = touchControllerSettingsManagerFactory;
  }

  /**
   * The IoDispatcher annotation on this setter carries the qualifier for its parameter, tying the
   * field to the qualified binding described on the class.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.BaseGameActivity.ioDispatcher")
  @IoDispatcher
  public static void injectIoDispatcher(BaseGameActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
