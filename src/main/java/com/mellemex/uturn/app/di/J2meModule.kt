/*
 * Provides a single app-wide Room database for the J2me catalog, built from the application
 * context and stored in the file j2me-catalog.
 */
package com.mellemex.uturn.app.di

import android.content.Context
import androidx.room.Room
import com.mellemex.uturn.app.shared.j2me.J2meDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object J2meModule {

    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): J2meDatabase =
        Room.databaseBuilder(context, J2meDatabase::class.java, "j2me-catalog").build()
}
