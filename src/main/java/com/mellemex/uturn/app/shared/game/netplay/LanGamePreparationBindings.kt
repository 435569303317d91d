/*
 * Registers LanGameResolver as the LanSuspendingLoader in the application-wide Hilt component, and
 * supplies the PerGameSettingsStore that injection sites receive, built with its no-argument
 * constructor.
 */
package com.mellemex.uturn.app.shared.game.netplay

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.garvaria.LanSuspendingLoader
import core.settings.PerGameSettingsStore
import dagger.Provides
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LanGamePreparationBindings {
    @Binds
    internal abstract fun bindPreparation(implementation: LanGameResolver): LanSuspendingLoader

    companion object {
        @Provides
        @Singleton
        fun providePerGameSettingsStore(): PerGameSettingsStore = PerGameSettingsStore()
    }
}
