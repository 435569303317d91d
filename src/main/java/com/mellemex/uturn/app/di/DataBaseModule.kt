/*
 * Provides the app-wide Room database, stored as uturn, as a singleton, with an open callback and
 * a migration list that puts the FTS migration before all of Migrations.migrations.
 */
package com.mellemex.uturn.app.di

import android.content.Context
import androidx.room.Room
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.community.GameQueries
import app.community.Migrations
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DataBaseModule {

    @Provides
    @Singleton
    fun retrogradeDb(@ApplicationContext context: Context): RetrogradeDatabase =
        Room.databaseBuilder(context, RetrogradeDatabase::class.java, "uturn")
            .addCallback(GameQueries.OpenCallback)
            .addMigrations(
                *buildList {
                    // FTS migration goes first, then the shared list; the spread passes the array
                    // to Room's vararg parameter.
                    add(GameQueries.FtsMigration)
                    addAll(Migrations.migrations)
                }.toTypedArray(),
            )
            .build()
}
