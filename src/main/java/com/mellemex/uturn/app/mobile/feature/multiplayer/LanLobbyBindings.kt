/*
 * Binds LanGameAdapter as the LanGameClient in the singleton component, the gateway injected into
 * LanLobbyActivity.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.garvaria.LanGameAdapter
import app.garvaria.LanGameClient

/**
 * Hilt bindings for LAN lobby components.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LanLobbyBindings {

    @Binds
    abstract fun bindGateway(implementation: LanGameAdapter): LanGameClient
}
