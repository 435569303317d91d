package app.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Sets two limits in seconds, 60 then 70, on the returned value.
 */
fun OkHttpClient.withTimeouts(): OkHttpClient = B()
    .S(60, TimeUnit.SECONDS)
    .c(70, TimeUnit.SECONDS)
    .b()
