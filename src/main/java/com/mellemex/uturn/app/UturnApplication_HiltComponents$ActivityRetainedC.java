/*
 * Defines the scope that lives across an activity's configuration changes. One instance serves an
 * activity and its recreations, and @ActivityRetainedScoped bindings are shared for that whole
 * span. Through the two builder modules at the end of its module list, it is the parent of
 * ActivityC, created once per activity instance, and of ViewModelC, created once per ViewModel.
 * Each ViewModel KeyModule adds that ViewModel's class name to the key set that Hilt's ViewModel
 * factory checks. The factory uses this set to decide whether to build the ViewModel itself or
 * hand it to the default factory.
 */
package com.mellemex.uturn.app;

import com.mellemex.uturn.app.mobile.feature.community.CommunityLikedRomsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityPeopleViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityProfileCommentsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityProfileViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityRomListDetailViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityRomListsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityTicketsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.CreateTicketViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.community.TicketDetailViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.downloadManager.DownloadManagerViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.favorites.FavoritesViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.coreoptions.GameMenuCoreOptionsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx.PcsxGameSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.states.GameMenuStatesViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.games.GamesViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoInstalledViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.home.HomeViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.j2me.J2meViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.main.MainViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLibraryViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbumViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicHomeViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicRemixDownloadViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicSearchViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.lorviNor.LorviNorViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.pico.PicoViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.platforms.PlatformsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.platforms.upcoming.UpcomingReleasesViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.player.CassettePlayerViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.profile.ProfileViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.roms.RomsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.roms.TroubleshootingViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.advanced.AdvancedSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.bios.BiosSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.coreselection.CoresSelectionViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.general.SettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.inputdevices.ControllerMappingViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.inputdevices.InputDevicesSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.localtransfer.LocalGameTransferPlatformViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.localtransfer.LocalGameTransferViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.savesync.SaveSyncSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.settings.staterepair.StateRepairSettingsViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.splash.BootViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.storageOverview.StorageViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.subscription.PurchaseSupportViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.subscription.SubscriptionViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.subscription.UserSessionViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.systems.PriraVelViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraStoreViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.UnifiedSearchViewModel_HiltModules$KeyModule;
import com.mellemex.uturn.app.shared.game.BaseGameScreenViewModel_HiltModules$KeyModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Every ViewModel with a KeyModule here needs its matching BindsModule in ViewModelC. The key
 * tells the factory that Hilt owns the class, and the factory then looks up a provider in
 * ViewModelC's map, failing at runtime if none is there. If a key is left out instead, the class
 * goes to the default factory, which knows nothing of its injected constructor. The lifecycle and
 * SavedStateHandle wrapper modules give bindings at this level Hilt's retained-lifecycle object
 * and the activity's saved state. Dagger does not care about the order of this array.
 */
@Subcomponent(
  modules = {
      AdvancedSettingsViewModel_HiltModules$KeyModule.class,
      BaseGameScreenViewModel_HiltModules$KeyModule.class,
      BiosSettingsViewModel_HiltModules$KeyModule.class,
      BootViewModel_HiltModules$KeyModule.class,
      CassettePlayerViewModel_HiltModules$KeyModule.class,
      CommunityLikedRomsViewModel_HiltModules$KeyModule.class,
      CommunityPeopleViewModel_HiltModules$KeyModule.class,
      CommunityProfileCommentsViewModel_HiltModules$KeyModule.class,
      CommunityProfileViewModel_HiltModules$KeyModule.class,
      CommunityRomListDetailViewModel_HiltModules$KeyModule.class,
      CommunityRomListsViewModel_HiltModules$KeyModule.class,
      CommunityTicketsViewModel_HiltModules$KeyModule.class,
      ControllerMappingViewModel_HiltModules$KeyModule.class,
      CoresSelectionViewModel_HiltModules$KeyModule.class,
      CreateTicketViewModel_HiltModules$KeyModule.class,
      DownloadManagerViewModel_HiltModules$KeyModule.class,
      FavoritesViewModel_HiltModules$KeyModule.class,
      PelvelinGameMenuViewModel_HiltModules$KeyModule.class,
      GameMenuCoreOptionsViewModel_HiltModules$KeyModule.class,
      GameMenuStatesViewModel_HiltModules$KeyModule.class,
      SybeNoInstalledViewModel_HiltModules$KeyModule.class,
      SybeNoViewModel_HiltModules$KeyModule.class,
      GamesViewModel_HiltModules$KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_ActivitySavedStateHandleModule.class,
      HomeViewModel_HiltModules$KeyModule.class,
      InputDevicesSettingsViewModel_HiltModules$KeyModule.class,
      J2meViewModel_HiltModules$KeyModule.class,
      LanLibraryViewModel_HiltModules$KeyModule.class,
      LanLobbyViewModel_HiltModules$KeyModule.class,
      GarvaRiaViewModel_HiltModules$KeyModule.class,
      LocalGameTransferPlatformViewModel_HiltModules$KeyModule.class,
      LocalGameTransferViewModel_HiltModules$KeyModule.class,
      LocalNetworkSettingsViewModel_HiltModules$KeyModule.class,
      MainViewModel_HiltModules$KeyModule.class,
      PriraVelViewModel_HiltModules$KeyModule.class,
      MultiplayerSettingsViewModel_HiltModules$KeyModule.class,
      MusicAlbumViewModel_HiltModules$KeyModule.class,
      MusicHomeViewModel_HiltModules$KeyModule.class,
      MusicRemixDownloadViewModel_HiltModules$KeyModule.class,
      MusicSearchViewModel_HiltModules$KeyModule.class,
      LorviNorViewModel_HiltModules$KeyModule.class,
      PS2GameMenuViewModel_HiltModules$KeyModule.class,
      PcsxGameSettingsViewModel_HiltModules$KeyModule.class,
      PicoViewModel_HiltModules$KeyModule.class,
      PlatformsViewModel_HiltModules$KeyModule.class,
      GarranixGameMenuViewModel_HiltModules$KeyModule.class,
      ProfileViewModel_HiltModules$KeyModule.class,
      PurchaseSupportViewModel_HiltModules$KeyModule.class,
      RomsViewModel_HiltModules$KeyModule.class,
      SaveSyncSettingsViewModel_HiltModules$KeyModule.class,
      SettingsViewModel_HiltModules$KeyModule.class,
      StateRepairSettingsViewModel_HiltModules$KeyModule.class,
      StorageViewModel_HiltModules$KeyModule.class,
      SubscriptionViewModel_HiltModules$KeyModule.class,
      TicketDetailViewModel_HiltModules$KeyModule.class,
      SelleTraStoreViewModel_HiltModules$KeyModule.class,
      TroubleshootingViewModel_HiltModules$KeyModule.class,
      UnifiedSearchViewModel_HiltModules$KeyModule.class,
      UpcomingReleasesViewModel_HiltModules$KeyModule.class,
      UserSessionViewModel_HiltModules$KeyModule.class,
      UturnApplication_HiltComponents$ActivityCBuilderModule.class,
      UturnApplication_HiltComponents$ViewModelCBuilderModule.class
  }
)
@ActivityRetainedScoped
public abstract class UturnApplication_HiltComponents$ActivityRetainedC implements
    ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  // Hilt's retained-component manager asks for this builder as ActivityRetainedComponentBuilder,
  // via ActivityRetainedCBuilderModule. It keeps the built component until the activity is
  // finished, not merely recreated.
  @Subcomponent.Builder
  public interface Builder extends ActivityRetainedComponentBuilder {
  }
}
