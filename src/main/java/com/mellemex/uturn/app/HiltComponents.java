package com.mellemex.uturn.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import app.push.TelemetryBindings;

import com.mellemex.uturn.app.di.DataBaseModule;
import com.mellemex.uturn.app.di.J2meModule;
import com.mellemex.uturn.app.di.NetworkModule;
import com.mellemex.uturn.app.di.UtilityModule;
import com.mellemex.uturn.app.di.UturnApplicationModule;
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuModule;
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyBindings;
import com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadModule;
import com.mellemex.uturn.app.mobile.feature.roms.RomLikeSyncWork_HiltModule;
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoUiBindings;
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraInstallWork_HiltModule;
import com.mellemex.uturn.app.shared.game.netplay.LanGameLaunchModule;
import com.mellemex.uturn.app.shared.game.netplay.LanGamePreparationBindings;
import com.mellemex.uturn.app.shared.j2me.J2meDownloadWorker_HiltModule;
import com.mellemex.uturn.app.shared.library.CoreUpdateWork_HiltModule;
import com.mellemex.uturn.app.shared.library.GarranixCheatDatabaseSyncWork_HiltModule;
import com.mellemex.uturn.app.shared.library.LibraryIndexWork_HiltModule;
import com.mellemex.uturn.app.shared.library.LibraryMetadataWork_HiltModule;
import com.mellemex.uturn.app.shared.savesync.SaveSyncWork_HiltModule;
import com.mellemex.uturn.app.shared.storage.cache.CacheCleanerWork_HiltModule;
import com.mellemex.uturn.app.shared.sybeno.SybeNoFilesModule;
import com.mellemex.uturn.app.shared.touch.TouchProfileModule;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import javax.inject.Singleton;

/**
 * The singleton (root) component of the application. dagger-compiler turns it into
 * DaggerHiltComponents, which HiltApplicationBase builds. It lists every module installed in the
 * singleton component and the builder modules of the activity-retained and service components;
 * the entry points it can be cast to come from SingletonComponentEntryPoints.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        UturnApplication_HiltComponents$ActivityRetainedCBuilderModule.class,
        UturnApplication_HiltComponents$ServiceCBuilderModule.class,
        UturnApplicationModule.class,
        NetworkModule.class,
        UtilityModule.class,
        DataBaseModule.class,
        J2meModule.class,
        PelvelinGameMenuModule.class,
        CassetteDownloadModule.class,
        TouchProfileModule.class,
        LanLobbyBindings.class,
        SybeNoUiBindings.class,
        LanGameLaunchModule.class,
        LanGamePreparationBindings.class,
        SybeNoFilesModule.class,
        TelemetryBindings.class,
        CacheCleanerWork_HiltModule.class,
        CoreUpdateWork_HiltModule.class,
        GarranixCheatDatabaseSyncWork_HiltModule.class,
        J2meDownloadWorker_HiltModule.class,
        LibraryIndexWork_HiltModule.class,
        LibraryMetadataWork_HiltModule.class,
        RomLikeSyncWork_HiltModule.class,
        SaveSyncWork_HiltModule.class,
        SelleTraInstallWork_HiltModule.class
})
public abstract class HiltComponents extends SingletonComponentEntryPoints {
}
