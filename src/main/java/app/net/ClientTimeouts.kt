/*
 * Derives a client with a 60-second read and 70-second connect timeout.
 */
package app.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

fun OkHttpClient.withTimeouts(): OkHttpClient = newBuilder()
    .readTimeout(60, TimeUnit.SECONDS)
    .connectTimeout(70, TimeUnit.SECONDS)
    .build()
