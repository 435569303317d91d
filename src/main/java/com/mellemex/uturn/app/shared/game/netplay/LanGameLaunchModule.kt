/*
 * Binds LanLaunchHandler as the LanPermissionHandler in the application-wide Hilt component, so
 * requesting the permission handler supplies the launch handler.
 */
package com.mellemex.uturn.app.shared.game.netplay

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.lan.LanLaunchHandler
import app.garvaria.LanPermissionHandler

@Module
@InstallIn(SingletonComponent::class)
abstract class LanGameLaunchModule {
    @Binds
    abstract fun launchDelegate(value: LanLaunchHandler): LanPermissionHandler
}
