/*
 * Defines the per-activity injection scope. Dagger implements this abstract class as a child of
 * ActivityRetainedC, because that component lists ActivityCBuilderModule. Each activity instance
 * therefore gets its own component, and its @ActivityScoped bindings are created once and shared
 * within that activity. Activities have their fields filled in through the abstract inject
 * methods, which callers reach through the entry-point interfaces listed on the class. The
 * component also hands out builders for fragment and view components and the ViewModel factory
 * inputs, so those lower scopes can see every binding available here.
 */
package com.mellemex.uturn.app;

import app.game.GameActivityEntryPoint;

import app.gamemenu.GameMenuActivityEntryPoint;
import app.gamemenu.PS2GameMenuEntryPoint;
import app.gamemenu.GarranixGameMenuEntryPoint;
import app.gamemenu.Ps2EmbeddedMenuEntryPoint;

import app.pelvelin.input.PelvelinGameMenuComponent;

import app.sybeno.SybeNoEntryPoint;

import input.GamePadBindingActivityInjector;

import main.MainActivityInjector;

import app.garvaria.LanLobbyEntryPoint;

import music.MusicActivityInjector;

import splash.BootActivityInjector;

import app.launch2.LauncherEntryPoint;

import settings.StorageFrameworkPickerLauncherInjector;

import com.mellemex.uturn.app.mobile.feature.game.GameActivity;
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity;
import com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuActivity;
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity;
import com.mellemex.uturn.app.mobile.feature.gamemenu.Ps2EmbeddedMenuActivity;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuActivity;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoActivity;
import com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity;
import com.mellemex.uturn.app.mobile.feature.main.MainActivity;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity;
import com.mellemex.uturn.app.mobile.feature.music.MusicActivity;
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity;
import com.mellemex.uturn.app.shared.game.BaseGameActivity;
import com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity;
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The two Hilt wrapper modules supply the activity's own bindings and the default ViewModel
 * factory setup. The two builder modules make FragmentC and ViewC children of this component, so
 * fragments and views can reach activity-scoped objects. The order of this array does not matter
 * to Dagger.
 */
@Subcomponent(
  modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      UturnApplication_HiltComponents$FragmentCBuilderModule.class,
      UturnApplication_HiltComponents$ViewCBuilderModule.class
  }
)
@ActivityScoped
public abstract class UturnApplication_HiltComponents$ActivityC implements
    GameActivityEntryPoint,
    GameMenuActivityEntryPoint,
    PS2GameMenuEntryPoint,
    GarranixGameMenuEntryPoint,
    Ps2EmbeddedMenuEntryPoint,
    PelvelinGameMenuComponent,
    SybeNoEntryPoint,
    GamePadBindingActivityInjector,
    MainActivityInjector,
    LanLobbyEntryPoint,
    MusicActivityInjector,
    BootActivityInjector,
    LauncherEntryPoint,
    StorageFrameworkPickerLauncherInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
  // Hilt obtains this builder as ActivityComponentBuilder through the binding in
  // ActivityCBuilderModule, sets the activity on it and builds one component for that activity
  // instance.
  @Subcomponent.Builder
  public interface Builder extends ActivityComponentBuilder {
  }

  // Each abstract void method that takes one activity is a members-injection method: Dagger
  // implements it to assign that object's @Inject fields and methods from this component's graph.
  // @Override shows that an interface or supertype above declares the same signature, so a rename
  // must be made in both places.
  @Override
  public abstract void injectMusicActivity(MusicActivity arg0);

  @Override
  public abstract void injectBootActivity(BootActivity arg0);

  @Override
  public abstract void injectMainActivity(MainActivity arg0);

  @Override
  public abstract void injectGamePadBindingActivity(GamePadBindingActivity arg0);

  @Override
  public abstract void injectLanLobbyActivity(LanLobbyActivity arg0);

  // Any @ActivityScoped object this GameActivity receives is the same instance that fragments and
  // views hosted in that activity receive, since their components are children of this one.
  @Override
  public abstract void injectGameActivity(GameActivity arg0);

  // Dagger treats this like the other inject methods and fills the @Inject members of whatever
  // BaseGameActivity is passed in.
  public abstract void injectBaseGameActivity(BaseGameActivity arg0);

  @Override
  public abstract void injectExternalGameLauncherActivity(ExternalGameLauncherActivity arg0);

  @Override
  public abstract void injectGameMenuActivity(GameMenuActivity arg0);

  @Override
  public abstract void injectStorageFrameworkPickerLauncher(StorageFrameworkPickerLauncher arg0);

  @Override
  public abstract void injectPS2GameMenuActivity(PS2GameMenuActivity arg0);

  @Override
  public abstract void injectGarranixGameMenuActivity(GarranixGameMenuActivity arg0);

  @Override
  public abstract void injectPs2EmbeddedMenuActivity(Ps2EmbeddedMenuActivity arg0);

  @Override
  public abstract void injectPelvelinGameMenuActivity(PelvelinGameMenuActivity arg0);

  @Override
  public abstract void injectSybeNoActivity(SybeNoActivity arg0);
}
