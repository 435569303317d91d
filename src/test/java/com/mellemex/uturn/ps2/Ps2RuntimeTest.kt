package com.mellemex.uturn.ps2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** J26: a PS2 game starts only on a validated runtime; a missing, broken or failed install is told apart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Ps2RuntimeTest {

    @Test
    fun runtimeStatusTellsMissingCorruptAndFailedApart() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(Ps2Runtime.RuntimeStatus.Missing, Ps2Runtime.runtimeStatus(context))

        val parent = File(context.filesDir, "runtime-ps2")
        File(parent, "v1").mkdirs()
        assertTrue(Ps2Runtime.runtimeStatus(context) is Ps2Runtime.RuntimeStatus.Corrupt)

        File(parent, "last-error.txt").writeText("IOException: mirror down\n")
        assertEquals(Ps2Runtime.RuntimeStatus.Failed("IOException: mirror down"), Ps2Runtime.runtimeStatus(context))
    }
}
