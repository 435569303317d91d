/*
 * Exposes the nearby LAN discovery toggle, stored in shared preferences under one key with true
 * passed as its default, as a Boolean flow; as a singleton, every injection point shares one
 * setting and flow.
 */
package app.lan

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import preferences.SharedPreferencesProvider
import settings.SettingsStore

@Singleton
class LanDiscoveryPrefs @Inject constructor(@ApplicationContext context: Context) {

    companion object

    private val enabledSetting = SettingsStore(SharedPreferencesProvider.getPreferences(context))
        .booleanSetting("lan_nearby_discovery_enabled", true)

    private val enabledFlow: Flow<Boolean> = enabledSetting.asFlow()

    fun getEnabledFlow(): Flow<Boolean> = enabledFlow
}
