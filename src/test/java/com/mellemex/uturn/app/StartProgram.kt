package com.mellemex.uturn.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.utils.ShadowNativeLib
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test: runs the program from its launcher (BootActivity) on its own
 * Application, against the backend stand-in, through to the main screen, and saves what each screen shows
 * as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = UturnApplication::class, shadows = [ShadowNativeLib::class], qualifiers = "w393dp-h851dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartProgram {
    companion object {
        /** Before the application starts: it builds its clients on the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() = ProgramDevice.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = ProgramDevice.stopBackend()
    }

    private val screens = File("target/screens").apply { mkdirs() }

    /**
     * Runs the main looper one frame (16 ms of emulated time) at a time, giving the app's background threads a
     * moment of real time every few frames, until [done] or until [emulatedMs] of emulated time or [wallMs] of
     * real time have passed. Frames stay cheap: Trace sections are not recorded (ShadowTrace keeps every section,
     * and Compose opens several per frame) and animations run at duration scale 0, so the boot screen's infinite
     * animations do not ask for a frame each vsync (ProgramDevice). Under NATIVE graphics a frame costs real drawing (probe, 10:31:
     * a Compose infinite animation ran 1 s emulated in 0.27 s, but 3 x 60 s emulated did not finish in 400 s, so the
     * cost per frame grows), hence the wall-clock bound on every phase.
     */
    private fun runUntil(emulatedMs: Long, wallMs: Long = 30_000, done: () -> Boolean = { false }): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val wallEnd = System.currentTimeMillis() + wallMs
        var emulated = 0L
        while (!done()) {
            if (emulated >= emulatedMs || System.currentTimeMillis() >= wallEnd) return false
            looper.idleFor(Duration.ofMillis(16))
            emulated += 16
            if (emulated % 160 == 0L) Thread.sleep(5)
        }
        return true
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(screens, "$name.png").absolutePath}")
    }

    @Test
    fun start() {
        ProgramDevice.prepare(org.robolectric.RuntimeEnvironment.getApplication())

        val boot = Robolectric.buildActivity(BootActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        runUntil(1_000)
        save(boot.get(), "1-boot")
        runUntil(60_000, 120_000) { shadowOf(boot.get()).peekNextStartedActivity() != null }
        save(boot.get(), "2-boot-finished")

        val next = shadowOf(boot.get()).nextStartedActivity
        assertNotNull("the boot screen started no activity within 60 s of emulated time", next)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        runUntil(5_000)
        save(main.get(), "3-main")
        runUntil(10_000)
        save(main.get(), "4-main-settled")
    }
}
