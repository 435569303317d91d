// Stand-in for the Zennonex download library's Retrofit service: one streamed GET of any URL.
package com.zennonex.internal.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @Streaming
    @GET
    suspend fun getUrl(@Url url: String, @HeaderMap headers: Map<String, String>): Response<ResponseBody>
}
