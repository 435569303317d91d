/*
 * Gives Hilt one app-wide OkHttpClient under the CassetteDownloadClient qualifier, built with the
 * application context and an EndpointFailoverInterceptor that is given only the MUSIC_AUDIO_CDN
 * endpoint id.
 */
package com.mellemex.uturn.app.mobile.feature.player

import app.session2.EndpointFailoverInterceptor

import android.content.Context

import com.mellemex.uturn.lib.network.UturnEndpointId

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object CassetteDownloadModule {

    @Provides
    @Singleton
    @CassetteDownloadClient
    fun provideCassetteDownloadClient(@ApplicationContext context: Context): OkHttpClient {
        // The client comes from a new builder rather than from another client, so this interceptor
        // is the only one configured here.
        return OkHttpClient.Builder()
            .addInterceptor(EndpointFailoverInterceptor(context, setOf(UturnEndpointId.MUSIC_AUDIO_CDN)))
            .build()
    }
}
