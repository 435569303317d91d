/*
 * Hilt module that supplies app-wide singletons for touch controller settings and profile storage.
 * The settings manager comes from its factory. The profile repository is a ProfileStore rooted at
 * the touch-controls directory that uses the IO dispatcher.
 */
package com.mellemex.uturn.app.shared.touch

import android.content.SharedPreferences
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import app.storage3.StorageManager2
import app.touch.ProfileStore
import app.touch.TouchControllerProfileRepository
import touchsettings.TouchControllerSettingsManagerFactory
import com.mellemex.touchinput.radial.settings.TouchControllerPreferences

@Module
@InstallIn(SingletonComponent::class)
object TouchProfileModule {

    @Provides
    @Singleton
    fun provideGlobalTouchControllerSettingsManager(factory: TouchControllerSettingsManagerFactory): TouchControllerSettingsManager {
        // A single TouchControllerSettingsManager instance is shared across the whole app.
        return factory.create()
    }

    @Provides
    @Singleton
    fun provideTouchControllerProfileRepository(
        directoriesManager: StorageManager2,
        sharedPreferences: SharedPreferences,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): TouchControllerProfileRepository {
        // Preferences are installed as a side effect of creating the repository, so this happens
        // only when the repository is first requested. Singleton scope makes it run once, before
        // the store is built.
        TouchControllerPreferences.install(sharedPreferences)
        return ProfileStore(
            directoriesManager.getTouchControlsDir(),
            ioDispatcher,
        )
    }
}
