// Stand-in for the Dreamcast core's activity (com.pelvelin.emulator.NativeGLActivity, the native
// emulator's GL host). No Dreamcast is emulated: it shows a plain frame tinted by the held virtual
// pad, installs the host's touch overlay, opens the host's menu on back, and serves the menu bridge
// (states are the pad bytes saved under the home directory).
package com.pelvelin.emulator

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.preference.PreferenceManager
import com.pelvelin.emulator.periph.InputDeviceManager
import java.io.File

class NativeGLActivity : BaseGLActivity() {
    private lateinit var frame: View
    private var overlay: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val home = PreferenceManager.getDefaultSharedPreferences(this).getString("home_directory", null)
            ?.let(::File) ?: File(filesDir, "dreamcast")
        val gamePath = intent.getStringExtra(PelvelinLauncher.EXTRA_GAME_URI)?.removePrefix("file://")
        val numbers = intent.getIntArrayExtra(PelvelinLauncher.EXTRA_DISC_NUMBERS)
        val paths = intent.getStringArrayExtra(PelvelinLauncher.EXTRA_DISC_PATHS)
        val discs = if (numbers != null && paths != null) numbers.indices.associate { numbers[it] to paths[it] } else emptyMap()
        val romKey = intent.getStringExtra(PelvelinLauncher.EXTRA_DISC_ROM_KEY)
            ?: gamePath?.let { File(it).nameWithoutExtension } ?: "bios"
        PelvelinMenuBridge.attach(
            PelvelinMenuBridge.Session(
                stateDirectory = File(home, "data"),
                romKey = romKey,
                discs = discs,
                currentDisc = intent.getIntExtra(PelvelinLauncher.EXTRA_DISC_INITIAL, 1),
                contentLoaded = gamePath != null,
                onReset = { runOnUiThread { InputDeviceManager.getInstance().virtualReleaseAll(); frame.invalidate() } },
                onExit = { runOnUiThread { finish() } },
            ),
        )
        frame = object : View(this) {
            override fun onDraw(canvas: Canvas) {
                val held = InputDeviceManager.getInstance().heldButtons()
                canvas.drawColor(if (held.isEmpty() || emulationPaused) Color.BLACK else Color.rgb(0, 0, 96))
                postInvalidateDelayed(16)
            }
        }
        val content = FrameLayout(this)
        content.addView(frame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        overlay = intent.getStringExtra(PelvelinLauncher.EXTRA_TOUCH_OVERLAY_VIEW)?.let { name ->
            runCatching {
                Class.forName(name).asSubclass(View::class.java).getConstructor(android.content.Context::class.java).newInstance(this)
            }.getOrNull()
        }
        overlay?.let {
            content.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            (it as? PelvelinHostTouchOverlay)?.installViewTreeOwners(it)
        }
        setContentView(content)
        if (intent.getBooleanExtra(PelvelinLauncher.EXTRA_OPEN_TOUCH_EDITOR, false)) {
            (overlay as? PelvelinHostTouchOverlay)?.showEditor { }
        }
    }

    override fun onResume() {
        super.onResume()
        (overlay as? PelvelinHostTouchOverlay)?.setGameRunning(true)
    }

    override fun onPause() {
        (overlay as? PelvelinHostTouchOverlay)?.setGameRunning(false)
        super.onPause()
    }

    @Deprecated("Back opens the host's menu")
    override fun onBackPressed() {
        if ((overlay as? PelvelinHostTouchOverlay)?.dismissEditor() == true) return
        if (intent.getStringExtra(PelvelinLauncher.EXTRA_MENU_ACTIVITY) == null) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            return
        }
        openGameMenu()
    }

    override fun openGameMenu() {
        val menu = intent.getStringExtra(PelvelinLauncher.EXTRA_MENU_ACTIVITY) ?: return
        (overlay as? PelvelinHostTouchOverlay)?.releaseAllInputs()
        startActivity(Intent().setClassName(this, menu))
    }

    override fun onDestroy() {
        PelvelinMenuBridge.detach()
        InputDeviceManager.getInstance().virtualReleaseAll()
        super.onDestroy()
    }
}
