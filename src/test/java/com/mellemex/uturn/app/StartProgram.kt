package com.mellemex.uturn.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.endpoint.EndpointRegistry
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer

/**
 * The README's start command (not one of the tests): runs the program under Robolectric from its launcher,
 * BootActivity, against the backend stand-in, through to the main screen, and saves what each screen shows
 * as a PNG in target/screens for a person to look at.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val screens = File("target/screens").apply { mkdirs() }
        var activity: Activity = Robolectric.buildActivity(BootActivity::class.java).setup().get()
        var shot = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                save(activity, File(screens, "%02d-%s.png".format(shot++, activity.javaClass.simpleName)))
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
                println("started ${cls.simpleName}")
            }
        }
        save(activity, File(screens, "%02d-%s.png".format(shot, activity.javaClass.simpleName)))
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")
    }

    companion object {
        private var server: BackendServer? = null

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            server = BackendServer.start(0)
            System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server!!.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            server?.close()
        }
    }
}
