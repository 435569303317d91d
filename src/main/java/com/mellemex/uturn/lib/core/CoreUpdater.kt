/*
 * Retrofit contract for streaming downloads from absolute URLs passed per call, plus an update
 * entry point taking a Context and core list.
 */
package com.mellemex.uturn.lib.core

import android.content.Context
import cores.CoreType
import java.io.InputStream
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CoreUpdater {
    interface CoreManagerApi {
        @Streaming
        @GET
        suspend fun downloadFile(@Url url: String): Response<InputStream>
        @Streaming
        @GET
        suspend fun downloadZip(@Url url: String): Response<InputStream>
    }
    suspend fun update(context: Context, cores: List<CoreType>)
}
