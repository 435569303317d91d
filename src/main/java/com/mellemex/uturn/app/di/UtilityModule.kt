package com.mellemex.uturn.app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import app.coreoptions.CoreDispatchers
import app.endpoint.EndpointUrls2
import app.imageloader.ImageSupport
import app.launch.FileUnZipper
import app.session.PreferencesStore
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.storage2.StorageInfoProvider
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import download.DownloadManager
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide helpers: dispatchers, the application coroutine scope, session and preference stores,
 * the image loader, WorkManager and the download manager.
 */
@Module
@InstallIn(SingletonComponent::class)
class UtilityModule {

    @Provides
    @Singleton
    fun fileUnZipper(): FileUnZipper = FileUnZipper()

    @Provides
    @Singleton
    fun provideBaseGen(sessionManager: SessionManager, endpointRegistry: EndpointUrls2): RomUrlResolver =
        RomUrlResolver(sessionManager, endpointRegistry)

    @Provides
    @Singleton
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Singleton
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Singleton
    fun provideCoreDispatchers(@IoDispatcher ioDispatcher: CoroutineDispatcher): CoreDispatchers =
        CoreDispatchers(ioDispatcher)

    /** Scope that lives as long as the process; one failing child does not cancel the others. */
    @Provides
    @Singleton
    fun provideCoroutineScope(@IoDispatcher ioDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + ioDispatcher)

    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader =
        ImageSupport.buildImageLoader(context)

    @Provides
    @Singleton
    fun provideSessionManager(@ApplicationContext context: Context): SessionManager = SessionManager(context)

    @Provides
    @Singleton
    fun provideSharedValues(sharedPreferences: SharedPreferences): PreferencesStore =
        PreferencesStore(sharedPreferences)

    @Provides
    @Singleton
    fun provideStorageOverViewManager(@ApplicationContext context: Context): StorageInfoProvider =
        StorageInfoProvider(context)

    @Provides
    @Singleton
    fun provideStoryManager(@ApplicationContext context: Context): StoryManager = StoryManager(context)

    @Provides
    @Singleton
    fun provideZennonex(@ApplicationContext application: Context): DownloadManager =
        DownloadManager.createBuilder().build(application)

    @Provides
    @Singleton
    fun workManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)
}
