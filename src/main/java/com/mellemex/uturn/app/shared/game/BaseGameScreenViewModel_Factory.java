/*
 * Builds BaseGameScreenViewModel instances from sixteen providers. create only stores the
 * providers. get() asks every provider for a value once and forwards the sixteen values, in
 * constructor order, to newInstance, which calls the view model's constructor. Unlike the activity
 * injector, SharedPreferences is requested at once here and passed as a plain value, not wrapped
 * in a Lazy.
 */
package com.mellemex.uturn.app.shared.game;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;

import app.coreoptions.CoreOptionStore;
import app.flow.mapping.SettingsManager;
import app.input.RetroControllerManager;
import launch.BaseGameScreenViewModel;
import app.lan.LanGameRuntime;
import app.rewind.RewindController;
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver;
import com.mellemex.uturn.app.shared.input.InputDeviceManager2;
import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import brivelin.TouchShootingStore;

import com.mellemex.uturn.lib.saves.SavesManager;
import com.mellemex.uturn.lib.saves.StatesPreviewManager;

import rumble.RumbleManager;

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager;

/**
 * The empty scope metadata marks the binding as unscoped, so each get() builds a new view model.
 * The qualifier metadata records that the Context comes from the ApplicationContext-qualified
 * binding, not from an activity Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BaseGameScreenViewModel_Factory implements Factory<BaseGameScreenViewModel> {
  /**
   * Must yield the application Context named by the class's qualifier metadata; an activity
   * Context here would be held by the view model beyond the activity's life.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Supplies the SavedStateHandle passed to the view model's constructor as its second argument.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Supplies a TouchShootingStore; the name briveLinSettings is kept as it stands in the
   * constructor.
   */
  private final Provider<TouchShootingStore> briveLinSettingsProvider;

  /**
   * Supplies the RewindController that the constructor receives as rewind.
   */
  private final Provider<RewindController> rewindProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private final Provider<RetroControllerManager> controllerConfigsManagerProvider;

  /**
   * Read eagerly in get(), so the SharedPreferences binding is resolved each time a view model is
   * built.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider;

  private final Provider<SavesManager> savesManagerProvider;

  private final Provider<StatesManager> statesManagerProvider;

  private final Provider<StatesPreviewManager> statesPreviewManagerProvider;

  private final Provider<CoreOptionStore> coreVariablesManagerProvider;

  private final Provider<RumbleManager> rumbleManagerProvider;

  /**
   * Supplies the LanGameRuntime passed as lanRuntime.
   */
  private final Provider<LanGameRuntime> lanRuntimeProvider;

  /**
   * Supplies a LanGameResolver under the name lanPreparation.
   */
  private final Provider<LanGameResolver> lanPreparationProvider;

  /**
   * Private; instances come only from create, which passes the providers through in this exact
   * order.
   */
  private BaseGameScreenViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<SettingsManager> settingsManagerProvider,
      Provider<TouchShootingStore> briveLinSettingsProvider,
      Provider<RewindController> rewindProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<RetroControllerManager> controllerConfigsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider,
      Provider<SavesManager> savesManagerProvider, Provider<StatesManager> statesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<RumbleManager> rumbleManagerProvider,
      Provider<LanGameRuntime> lanRuntimeProvider,
      Provider<LanGameResolver> lanPreparationProvider) {
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.briveLinSettingsProvider = briveLinSettingsProvider;
    this.rewindProvider = rewindProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
    this.controllerConfigsManagerProvider = controllerConfigsManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.touchControllerSettingsManagerFactoryProvider = touchControllerSettingsManagerFactoryProvider;
    this.savesManagerProvider = savesManagerProvider;
    this.statesManagerProvider = statesManagerProvider;
    this.statesPreviewManagerProvider = statesPreviewManagerProvider;
    this.coreVariablesManagerProvider = coreVariablesManagerProvider;
    this.rumbleManagerProvider = rumbleManagerProvider;
    this.lanRuntimeProvider = lanRuntimeProvider;
    this.lanPreparationProvider = lanPreparationProvider;
  }

  /**
   * Java evaluates arguments left to right, so providers are called in parameter order. A provider
   * that throws stops construction, and the providers listed after it are not called.
   */
  @Override
  public BaseGameScreenViewModel get() {
    return newInstance(appContextProvider.get(), savedStateHandleProvider.get(), settingsManagerProvider.get(), briveLinSettingsProvider.get(), rewindProvider.get(), inputDeviceManagerProvider.get(), controllerConfigsManagerProvider.get(), sharedPreferencesProvider.get(), touchControllerSettingsManagerFactoryProvider.get(), savesManagerProvider.get(), statesManagerProvider.get(), statesPreviewManagerProvider.get(), coreVariablesManagerProvider.get(), rumbleManagerProvider.get(), lanRuntimeProvider.get(), lanPreparationProvider.get());
  }

  /**
   * Stores the providers without calling them, so a missing or failing binding only shows up on
   * the first get().
   */
  public static BaseGameScreenViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TouchShootingStore> briveLinSettingsProvider,
      Provider<RewindController> rewindProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<RetroControllerManager> controllerConfigsManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TouchControllerSettingsManager> touchControllerSettingsManagerFactoryProvider,
      Provider<SavesManager> savesManagerProvider,
      Provider<StatesManager> statesManagerProvider,
      Provider<StatesPreviewManager> statesPreviewManagerProvider,
      Provider<CoreOptionStore> coreVariablesManagerProvider,
      Provider<RumbleManager> rumbleManagerProvider,
      Provider<LanGameRuntime> lanRuntimeProvider,
      Provider<LanGameResolver> lanPreparationProvider) {
    return new BaseGameScreenViewModel_Factory(appContextProvider, savedStateHandleProvider, settingsManagerProvider, briveLinSettingsProvider, rewindProvider, inputDeviceManagerProvider, controllerConfigsManagerProvider, sharedPreferencesProvider, touchControllerSettingsManagerFactoryProvider, savesManagerProvider, statesManagerProvider, statesPreviewManagerProvider, coreVariablesManagerProvider, rumbleManagerProvider, lanRuntimeProvider, lanPreparationProvider);
  }

  /**
   * Lets callers build the view model from ready values without providers. Arguments go to the
   * constructor positionally; savesManager, statesManager and statesPreviewManager are distinct
   * types, so the compiler rejects swapping any two of them.
   */
  public static BaseGameScreenViewModel newInstance(Context appContext, SavedStateHandle savedStateHandle,
      SettingsManager settingsManager, TouchShootingStore briveLinSettings, RewindController rewind,
      InputDeviceManager2 inputDeviceManager, RetroControllerManager controllerConfigsManager,
      SharedPreferences sharedPreferences,
      TouchControllerSettingsManager touchControllerSettingsManagerFactory,
      SavesManager savesManager, StatesManager statesManager,
      StatesPreviewManager statesPreviewManager, CoreOptionStore coreVariablesManager,
      RumbleManager rumbleManager, LanGameRuntime lanRuntime,
      LanGameResolver lanPreparation) {
    return new BaseGameScreenViewModel(appContext, savedStateHandle, settingsManager, briveLinSettings, rewind, inputDeviceManager, controllerConfigsManager, sharedPreferences, touchControllerSettingsManagerFactory, savesManager, statesManager, statesPreviewManager, coreVariablesManager, rumbleManager, lanRuntime, lanPreparation);
  }
}
