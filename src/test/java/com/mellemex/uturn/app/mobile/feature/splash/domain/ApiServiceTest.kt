package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** ApiService built as NetworkModule.provideApiService does (the me endpoint, Gson), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ApiServiceTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    private fun api(): ApiService {
        val base = EndpointUrls2(ApplicationProvider.getApplicationContext<android.content.Context>()).meApiUrl()
        return Retrofit.Builder()
            .baseUrl(if (base.endsWith("/")) base else "$base/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(ApiService::class.java)
    }

    // Test setup: signs u1 in through the stand-in's SMS routes (the code it issued) and returns the bearer header.
    private fun signIn(): String {
        val http = OkHttpClient()
        fun post(path: String, body: String) = http.newCall(
            Request.Builder().url(server.baseUrl() + path).post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JSONObject(it.body!!.string()) }
        post("/sms-auth", """{"phoneNumber":"09120000001"}""")
        val otp = server.issuedCode("09120000001")
        return "Bearer " + post("/sms-auth-verify", """{"userId":"u1","otp":"$otp"}""").getString("token")
    }

    @Test
    fun aPublicUserComesBackAndAMissingOneIsNotFound() = runBlocking {
        val auth = signIn()
        val found = api().getPublicUserDataById(userId = "u2", xApiKey = "k", authorization = auth)
        assertEquals("babak", found.body()?.data?.username)

        val missing = api().getPublicUserDataById(userId = "nobody", xApiKey = "k", authorization = auth)
        assertFalse(missing.isSuccessful)
        assertEquals(404, missing.code())
    }
}
