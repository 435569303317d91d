/*
 * Declares an app-wide singleton binding; being an abstract Binds method it supplies no factory,
 * so ShareManagerGateway must itself be constructible by Hilt.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import app.sybeno.SybeNoSession
import app.sybeno.ShareManagerGateway
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SybeNoUiBindings {
    /**
     * Injecting SybeNoSession anywhere in the app yields ShareManagerGateway.
     */
    @Binds
    abstract fun bindGateway(
        implementation: ShareManagerGateway,
    ): SybeNoSession
}
