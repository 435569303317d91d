package com.mellemex.uturn.app.shared.playtime

import android.app.Application
import android.os.Bundle
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import keystore.LocalKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J20: a game session's signals through the provider's call() become play time its "total" reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayActivityProviderTest.PlaytimeApp::class)
class PlayActivityProviderTest {

    /** The application hands the provider its storage; the library database is not part of this job. */
    class PlaytimeApp : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : PlayActivityProvider.PlaytimeEntryPoint, GeneratedComponent {
            override fun getNetworkAccess() = StorageManager2(this@PlaytimeApp)
            override fun getDatabase(): RetrogradeDatabase = throw UnsupportedOperationException("no library database")
        }
    }

    private fun signal(name: String, sequence: Long, elapsed: Long) = Bundle().apply {
        putString("signal", name)
        putLong("sequence", sequence)
        putLong("elapsed", elapsed)
        putLong("wall_time", 1_700_000_000_000L)
        putInt("boot_count", 3)
        putString("com.mellemex.uturn.playtime.ROM_KEY", "rom-7")
        putString("com.mellemex.uturn.playtime.LOCAL_KEY", "local:abc")
        putInt("com.mellemex.uturn.playtime.GAME_ID", 7)
        putString("com.mellemex.uturn.playtime.ENGINE", "libretro")
        putString("com.mellemex.uturn.playtime.SESSION_ID", "session-1")
    }

    @Test
    fun sessionSignalsAddUpToTheGamesTotal() {
        LocalKeyStoreProvider.install()
        val provider = Robolectric.buildContentProvider(PlayActivityProvider::class.java).create().get()

        provider.call("signal", null, signal("active", 1, 10_000))
        provider.call("signal", null, signal("checkpoint", 2, 70_000))
        provider.call("signal", null, signal("checkpoint", 2, 95_000))
        provider.call("signal", null, signal("end", 3, 100_000))

        assertEquals(90_000L, provider.call("total", "rom-7", null)!!.getLong("total_millis"))
        assertEquals(0L, provider.call("total", "rom-8", null)!!.getLong("total_millis"))
    }
}
