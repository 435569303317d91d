/*
 * Retrofit interface that fetches the current user's data with one suspending GET on the base
 * path.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import G8.ArcadeNaming
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SessionRefreshApi {

    /**
     * apiKey and authorization have no defaults. The returned Response lets callers check the
     * status before reading the body.
     */
    @GET("/")
    suspend fun getUserData(
        @Query("fields[]") fields: List<String> = ArcadeNaming.userDataFields(),
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") apiKey: String,
        @Header("Authorization") authorization: String
    ): Response<UserDataResponse>
}
