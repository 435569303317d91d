// Stand-in for the PSP emulator's activity (org.garranix.garranix.GarranixActivity, the native
// PPSSPP-based core). No PSP is emulated: it shows a plain frame tinted while keys are held, and
// back opens the host's PSP menu
// (F5 / F9, standing in for its quick save / load controls, open it in quick-state mode). It reports the boot (and, hosting, the ad hoc server) as the core
// does. The core's menu bridge (GarranixMenuBridge natives) is not stood in, so menu requests that
// reach native code fail as they would without the core.
package org.garranix.garranix

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import java.lang.ref.WeakReference

class GarranixActivity : Activity() {
    private val heldKeys = HashSet<Int>()
    private lateinit var frame: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        frame = object : View(this) {
            override fun onDraw(canvas: Canvas) {
                canvas.drawColor(if (heldKeys.isEmpty()) Color.BLACK else Color.rgb(0, 0, 96))
            }
        }
        setContentView(frame)
        current = WeakReference(this)
        reportBoot()
    }

    /**
     * Sends what the core reports once its game is up: the ad hoc server being ready when it hosts
     * a LAN session, then the boot. Both carry the launch id the launcher waits on.
     */
    private fun reportBoot() {
        val launchId = intent.getStringExtra(LAUNCH_ID) ?: return
        fun report(action: String) = sendBroadcast(Intent(action).setPackage(packageName).putExtra(LAUNCH_ID, launchId))
        if (intent.getBooleanExtra("com.mellemex.uturn.garranix.MultiplayerEnabled", false) &&
            intent.getBooleanExtra("com.mellemex.uturn.garranix.MultiplayerHostMode", false)
        ) {
            report("com.mellemex.uturn.garranix.ADHOC_SERVER_READY")
        }
        report("com.mellemex.uturn.garranix.action.GAME_BOOTED")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        // The core's quick save / quick load controls (F5 / F9 here) open the host's menu in quick-state mode.
        QUICK_STATE_KEYS[keyCode]?.let { action ->
            startActivity(Intent().setClassName(this, MENU_ACTIVITY).putExtra("quick_state_action", action))
            return true
        }
        heldKeys.add(keyCode)
        frame.invalidate()
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        heldKeys.remove(keyCode)
        frame.invalidate()
        return true
    }

    @Deprecated("Back opens the host's menu")
    override fun onBackPressed() {
        heldKeys.clear()
        startActivity(Intent().setClassName(this, MENU_ACTIVITY))
    }

    companion object {
        private const val MENU_ACTIVITY = "com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity"
        private const val LAUNCH_ID = "com.mellemex.uturn.garranix.LaunchId"
        private val QUICK_STATE_KEYS = mapOf(KeyEvent.KEYCODE_F5 to "save", KeyEvent.KEYCODE_F9 to "load")
        private var current = WeakReference<GarranixActivity>(null)

        /** Shows the running save/load message of a state operation over the game. */
        @JvmStatic
        fun showUturnStateOperationOverlay(messageRes: Int) {
            current.get()?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
        }

        /** Ends the state operation's message, then runs [onDone]. */
        @JvmStatic
        fun completeUturnStateOperationOverlay(success: Boolean, onDone: Runnable) {
            onDone.run()
        }

        /** Ends the running PSP session. */
        @JvmStatic
        fun finishUturnSession() {
            current.get()?.finish()
        }
    }
}
