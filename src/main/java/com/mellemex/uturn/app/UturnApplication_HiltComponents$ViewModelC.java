/*
 * Defines the per-ViewModel scope. Hilt's ViewModel factory builds one of these, as a child of
 * ActivityRetainedC, for each ViewModel it creates, so @ViewModelScoped bindings are shared only
 * by objects serving that one ViewModel. Each BindsModule puts its ViewModel's provider into a map
 * keyed by class name. After checking the key set declared in the parent, the factory reads that
 * map through ViewModelFactoriesEntryPoint. Because this is a child component, retained-scope
 * bindings are visible to every ViewModel constructor.
 */
package com.mellemex.uturn.app;

import com.mellemex.uturn.app.mobile.feature.community.CommunityLikedRomsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityPeopleViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityProfileCommentsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityProfileViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityRomListDetailViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityRomListsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CommunityTicketsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.CreateTicketViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.community.TicketDetailViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.downloadManager.DownloadManagerViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.favorites.FavoritesViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.coreoptions.GameMenuCoreOptionsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx.PcsxGameSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.states.GameMenuStatesViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.games.GamesViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoInstalledViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.home.HomeViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.j2me.J2meViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.main.MainViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLibraryViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbumViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicHomeViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicRemixDownloadViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.music.MusicSearchViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.lorviNor.LorviNorViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.pico.PicoViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.platforms.PlatformsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.platforms.upcoming.UpcomingReleasesViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.player.CassettePlayerViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.profile.ProfileViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.roms.RomsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.roms.TroubleshootingViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.advanced.AdvancedSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.bios.BiosSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.coreselection.CoresSelectionViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.general.SettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.inputdevices.ControllerMappingViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.inputdevices.InputDevicesSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.localtransfer.LocalGameTransferPlatformViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.localtransfer.LocalGameTransferViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.savesync.SaveSyncSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.settings.staterepair.StateRepairSettingsViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.splash.BootViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.storageOverview.StorageViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.subscription.PurchaseSupportViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.subscription.SubscriptionViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.subscription.UserSessionViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.systems.PriraVelViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraStoreViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.mobile.feature.unifiedsearch.UnifiedSearchViewModel_HiltModules$BindsModule;
import com.mellemex.uturn.app.shared.game.BaseGameScreenViewModel_HiltModules$BindsModule;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This list must hold a BindsModule for the same ViewModels whose KeyModule appears in
 * ActivityRetainedC. A key without a binding makes the factory throw when that ViewModel is
 * requested, and a binding without a key is never looked up.
 * HiltWrapper_HiltViewModelFactory_ViewModelModule declares the map itself, so the map stays valid
 * even if every ViewModel module is removed. Dagger does not care about the order of this array.
 */
@Subcomponent(
  modules = {
      AdvancedSettingsViewModel_HiltModules$BindsModule.class,
      BaseGameScreenViewModel_HiltModules$BindsModule.class,
      BiosSettingsViewModel_HiltModules$BindsModule.class,
      BootViewModel_HiltModules$BindsModule.class,
      CassettePlayerViewModel_HiltModules$BindsModule.class,
      CommunityLikedRomsViewModel_HiltModules$BindsModule.class,
      CommunityPeopleViewModel_HiltModules$BindsModule.class,
      CommunityProfileCommentsViewModel_HiltModules$BindsModule.class,
      CommunityProfileViewModel_HiltModules$BindsModule.class,
      CommunityRomListDetailViewModel_HiltModules$BindsModule.class,
      CommunityRomListsViewModel_HiltModules$BindsModule.class,
      CommunityTicketsViewModel_HiltModules$BindsModule.class,
      ControllerMappingViewModel_HiltModules$BindsModule.class,
      CoresSelectionViewModel_HiltModules$BindsModule.class,
      CreateTicketViewModel_HiltModules$BindsModule.class,
      DownloadManagerViewModel_HiltModules$BindsModule.class,
      FavoritesViewModel_HiltModules$BindsModule.class,
      PelvelinGameMenuViewModel_HiltModules$BindsModule.class,
      GameMenuCoreOptionsViewModel_HiltModules$BindsModule.class,
      GameMenuStatesViewModel_HiltModules$BindsModule.class,
      SybeNoInstalledViewModel_HiltModules$BindsModule.class,
      SybeNoViewModel_HiltModules$BindsModule.class,
      GamesViewModel_HiltModules$BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomeViewModel_HiltModules$BindsModule.class,
      InputDevicesSettingsViewModel_HiltModules$BindsModule.class,
      J2meViewModel_HiltModules$BindsModule.class,
      LanLibraryViewModel_HiltModules$BindsModule.class,
      LanLobbyViewModel_HiltModules$BindsModule.class,
      GarvaRiaViewModel_HiltModules$BindsModule.class,
      LocalGameTransferPlatformViewModel_HiltModules$BindsModule.class,
      LocalGameTransferViewModel_HiltModules$BindsModule.class,
      LocalNetworkSettingsViewModel_HiltModules$BindsModule.class,
      MainViewModel_HiltModules$BindsModule.class,
      PriraVelViewModel_HiltModules$BindsModule.class,
      MultiplayerSettingsViewModel_HiltModules$BindsModule.class,
      MusicAlbumViewModel_HiltModules$BindsModule.class,
      MusicHomeViewModel_HiltModules$BindsModule.class,
      MusicRemixDownloadViewModel_HiltModules$BindsModule.class,
      MusicSearchViewModel_HiltModules$BindsModule.class,
      LorviNorViewModel_HiltModules$BindsModule.class,
      PS2GameMenuViewModel_HiltModules$BindsModule.class,
      PcsxGameSettingsViewModel_HiltModules$BindsModule.class,
      PicoViewModel_HiltModules$BindsModule.class,
      PlatformsViewModel_HiltModules$BindsModule.class,
      GarranixGameMenuViewModel_HiltModules$BindsModule.class,
      ProfileViewModel_HiltModules$BindsModule.class,
      PurchaseSupportViewModel_HiltModules$BindsModule.class,
      RomsViewModel_HiltModules$BindsModule.class,
      SaveSyncSettingsViewModel_HiltModules$BindsModule.class,
      SettingsViewModel_HiltModules$BindsModule.class,
      StateRepairSettingsViewModel_HiltModules$BindsModule.class,
      StorageViewModel_HiltModules$BindsModule.class,
      SubscriptionViewModel_HiltModules$BindsModule.class,
      TicketDetailViewModel_HiltModules$BindsModule.class,
      SelleTraStoreViewModel_HiltModules$BindsModule.class,
      TroubleshootingViewModel_HiltModules$BindsModule.class,
      UnifiedSearchViewModel_HiltModules$BindsModule.class,
      UpcomingReleasesViewModel_HiltModules$BindsModule.class,
      UserSessionViewModel_HiltModules$BindsModule.class
  }
)
@ViewModelScoped
public abstract class UturnApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
  // Hilt's ViewModel factory gets this builder as ViewModelComponentBuilder through
  // ViewModelCBuilderModule. It sets the ViewModel's SavedStateHandle and lifecycle on the builder
  // before building.
  @Subcomponent.Builder
  public interface Builder extends ViewModelComponentBuilder {
  }
}
