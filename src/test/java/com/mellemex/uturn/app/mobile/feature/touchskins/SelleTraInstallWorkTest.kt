package com.mellemex.uturn.app.mobile.feature.touchskins

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.endpoint.EndpointRegistry
import app.selletra.SelleTraInstallRequest
import app.selletra.SkinDataMapper
import app.session2.SessionManager
import app.storage3.StorageManager2
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selletra.AcceptAllSkinFilter
import selletra.LoadedSelleTra
import selletra.ManifestCollector
import selletra.SelleTraCache
import stubs.backend.BackendServer

/** J34: a downloaded package that is no valid skin is refused, and nothing stays in the skins folder. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SelleTraInstallWorkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun invalidPackageIsRefusedAndRemoved() = runBlocking {
        val session = SessionManager(app).apply {
            saveUser(UserAuthResponseModel.User.guestUser.copy(id = "u1", userGroup = "premium"))
            saveUserGroup("premium")
            setLoggedIn(true)
        }
        // A package that is no valid skin: the stand-in's, its zip directory damaged.
        server.data().file("classic-pad-1.0.0.uturnskin").let { it[it.lastIndex] = (it.last() + 1).toByte() }
        // The catalog's size and checksum of that package, as the store would pass them.
        val bytes = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/files/classic-pad-1.0.0.uturnskin").build())
            .execute().use { it.body!!.bytes() }
        val sha256 = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val request = SelleTraInstallRequest("classic-pad", TouchControllerID.NES, "1.0.0", bytes.size.toLong(), sha256)
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), SkinDataMapper.toData(request), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            { _, _, _ -> error("no foreground") },
        )
        val storage = StorageManager2(app)

        val result = SelleTraInstallWork(app, params, session, storage, OkHttpClient(), Dispatchers.IO).doWork()

        assertEquals(ListenableWorker.Result.failure(workDataOf("error" to "Downloaded touch skin package is invalid")), result)
        assertEquals(emptyList<String>(), storage.touchSkinsDir.walk().filter { it.isFile }.map { it.name }.toList())
    }

    /** An installed skin's artwork is loaded for the screen's orientation, also when a reload is asked for. */
    @Test fun reloadedSkinLoadsTheArtworkOfTheScreensOrientation() = runBlocking {
        val root = File(app.filesDir, "skins")
        File(root, "NES/classic-pad/1.0.0/classic-pad-1.0.0.uturnskin").apply { parentFile!!.mkdirs() }
            .writeBytes(server.data().file("classic-pad-1.0.0.uturnskin"))
        SelleTraCache.initialize(root, File(app.filesDir, "skins-index.json"), AcceptAllSkinFilter)
        val state = mutableStateOf<LoadedSelleTra?>(null)
        val outer: CoroutineScope = this
        val scope = object : ProduceStateScope<LoadedSelleTra?>, MutableState<LoadedSelleTra?> by state, CoroutineScope by outer {
            override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = awaitCancellation()
        }
        try {
            // The stand-in skin draws portrait only: a reload in portrait loads that artwork.
            ManifestCollector<Any>(TouchControllerID.NES, "classic-pad", scope, forceReload = true, landscape = false, ioDispatcher = Dispatchers.IO)
                .emit(emptyList())
            assertEquals(true, state.value?.hasImagesFor(false))
        } finally {
            SelleTraCache.installedSkinsFlow.value.forEach(SelleTraCache::removeSkin)
        }
    }

    /** Two revisions of one skin are installed: the newer revision is the one offered. */
    @Test fun newerRevisionOfAnInstalledSkinIsKept() {
        val root = File(app.filesDir, "skins")
        val served = server.data().file("classic-pad-1.0.0.uturnskin")
        // The same package with its manifest's revision raised to 1.1.0.
        val newer = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                ZipInputStream(served.inputStream()).use { input ->
                    generateSequence { input.nextEntry }.forEach { entry ->
                        val bytes = input.readBytes()
                        zip.putNextEntry(ZipEntry(entry.name))
                        zip.write(if (entry.name == "skin.json") String(bytes).replace("\"version\":\"1.0.0\"", "\"version\":\"1.1.0\"").toByteArray() else bytes)
                    }
                }
            }
        }.toByteArray()
        File(root, "NES/classic-pad/1.0.0/classic-pad-1.0.0.uturnskin").apply { parentFile!!.mkdirs() }.writeBytes(served)
        File(root, "NES/classic-pad/1.1.0/classic-pad-1.1.0.uturnskin").apply { parentFile!!.mkdirs() }.writeBytes(newer)
        SelleTraCache.initialize(root, File(app.filesDir, "skins-index.json"), AcceptAllSkinFilter)
        try {
            assertEquals(listOf("1.1.0"), SelleTraCache.reconcileInstalled().map { it.revision })
        } finally {
            repeat(2) { SelleTraCache.installedSkinsFlow.value.forEach(SelleTraCache::removeSkin) }
            root.deleteRecursively()
        }
    }
}
