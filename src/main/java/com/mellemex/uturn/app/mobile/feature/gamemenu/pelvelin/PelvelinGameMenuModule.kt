/*
 * Gives Hilt one app-wide PelvelinStateStore.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.content.Context
import app.launch2.PelvelinStateStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PelvelinGameMenuModule {

    /**
     * Built from the application context, so every injection in the singleton component shares one
     * instance.
     */
    @Provides
    @Singleton
    fun providePelvelinStateDiscStore(@ApplicationContext context: Context): PelvelinStateStore =
        PelvelinStateStore(context)
}
