/*
 * Lets code without constructor injection get the singleton-scoped StartupManager from Hilt.
 */
package app.library.startup

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface StartupEntryPoint {
    fun getStartupManager(): StartupManager
}
