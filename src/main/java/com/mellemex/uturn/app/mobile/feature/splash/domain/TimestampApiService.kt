/*
 * Retrofit interface that fetches a timestamp from a URL the caller passes in, returning the raw
 * Response so status and body can be checked.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface TimestampApiService {

    /**
     * These headers ask caches not to keep or serve a stored copy, so each call should reach the
     * server for a fresh time.
     */
    @Headers(
        "Cache-Control: no-cache, no-store",
        "Pragma: no-cache",
    )
    @GET
    suspend fun getTimestamp(
        @Url url: String,
    ): Response<TimestampResponse>
}
