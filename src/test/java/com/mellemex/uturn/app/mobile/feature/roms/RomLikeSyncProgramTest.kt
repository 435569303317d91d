package com.mellemex.uturn.app.mobile.feature.roms

import androidx.work.WorkManager
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** J48: the main screen queues the liked-ROMs sync, once, with the network constraint. */
class RomLikeSyncProgramTest : ProgramTest() {
    @Test
    fun theMainScreenQueuesTheLikedRomsSync() {
        start()
        awaitText("Welcome")
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosForUniqueWork("community-rom-like-sync").get()
        assertEquals(1, work.size)
        assertEquals(androidx.work.NetworkType.CONNECTED, work.single().constraints.requiredNetworkType)
    }
}
