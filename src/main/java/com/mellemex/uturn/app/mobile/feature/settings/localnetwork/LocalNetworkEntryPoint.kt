/*
 * Exposes three singleton-scoped dependencies through a Hilt entry point, so code that Hilt does
 * not inject can still fetch them.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import app.storage3.StorageManager2
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LocalNetworkEntryPoint {
    fun networkAccess(): StorageManager2
    fun configurator(): GarranixMultiplayerConfigurator
    fun settingsStore(): MultiplayerSettingsStore
}
