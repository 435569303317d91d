package com.mellemex.uturn.app.mobile.feature.roms

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.session2.SessionManager
import app.troubleshooting.RomLikeSyncer
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import graphql.RomLikeStateQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import java.util.UUID
import java.util.concurrent.Executors

/** J48: a ROM liked offline is sent to the backend by the like-sync worker and the local row ends in sync. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RomLikeSyncWorkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val apollo = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        apollo.close()
        db.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    // Test setup: u1 signs in through the stand-in's SMS routes; the session holds the token it issued.
    private fun signedInSession(): SessionManager {
        val http = OkHttpClient()
        fun post(path: String, body: String) = http.newCall(
            Request.Builder().url(server.baseUrl() + path).post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JSONObject(it.body!!.string()) }
        post("/sms-auth", """{"phoneNumber":"09120000001"}""")
        val token = post("/sms-auth-verify", """{"userId":"u1","otp":"${server.issuedCode("09120000001")}"}""").getString("token")
        return SessionManager(app).apply {
            saveUser(UserAuthResponseModel.User.guestUser.copy(id = "u1", userGroup = "premium"))
            saveToken(token)
            setLoggedIn(true)
        }
    }

    @Test fun pendingLikeIsSentAndTheRowEndsInSync() = runBlocking {
        val session = signedInSession()
        val base = EndpointUrls2(app).meApiUrl()
        val api = Retrofit.Builder().baseUrl(if (base.endsWith("/")) base else "$base/").client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson())).build().create(ApiService::class.java)
        val syncer = RomLikeSyncer(apollo, api, session, db)
        syncer.setLiked("u1", "2", true)
        val executor = Executors.newSingleThreadExecutor()
        // The parameters WorkManager would hand the worker on its first run.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )

        assertEquals(ListenableWorker.Result.success(), RomLikeSyncWork(app, params, syncer, session).doWork())
        val remote = apollo.query(RomLikeStateQuery("u1", "2")).execute().data!!.likes.single().id
        val local = db.getPrimaryDao().getLike("u1", "2")!!
        assertEquals(listOf(true, remote, "none"), listOf(local.isLiked, local.serverLikeId, local.dirtyAction))
    }
}
