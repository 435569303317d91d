/*
 * Shows the in-game menu as a full-screen, right-to-left Compose screen and filters key input so
 * only gamepad events from the first enabled device can resume the game. Back presses go to the
 * back dispatcher. The mode button, or a held combination from ModeKeyResolver, sends Resume to
 * the view model. pressedKeys keeps held keys between events, and the closing flag makes closing
 * and the touch-editor result happen at most once.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.pelvelin.input.PelvelinGameMenuBaseActivity
import app.multiplayer.premium.UturnTheme
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PelvelinGameMenuActivity : PelvelinGameMenuBaseActivity() {

    private val viewModel: GameMenuViewModel by viewModels()
    /**
     * Key codes held on the player-one gamepad. A code is added on its first down and removed on
     * up, so mode key groups can be matched across separate events.
     */
    private val pressedKeys = linkedSetOf<Int>()
    /**
     * Set only by closeMenu; once true, later combos, close calls and touch-editor requests are
     * ignored.
     */
    private var closing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero animations open the menu with no transition; finish does the same on exit.
        overridePendingTransition(0, 0)
        // SCREEN_ORIENTATION_BEHIND follows the orientation of the activity beneath this one in
        // the stack.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        hideSystemUi()

        setContent {
            UturnTheme.applyAppTheme(
                useDarkTheme = false,
                dynamicColor = false,
            ) {
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Rtl,
                ) {
                    PelvelinGameMenuRoute(
                        viewModel = viewModel,
                        onClose = ::closeMenu,
                        onEditControls = ::openTouchEditor,
                    )
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on regaining focus, because the system bars can come back while focus is lost.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down triggers back, but returning true also swallows repeats and the
            // up event.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }

        val device = event.device
        // Events from any other device or non-gamepad source skip pressedKeys entirely and use
        // default dispatch.
        val activePlayer1Device = InputDeviceScanner.getEnabledDevices(this).firstOrNull()
        if (
            device == null ||
            activePlayer1Device == null ||
            activePlayer1Device.id != device.id ||
            !event.isGamepadEvent()
        ) {
            return super.dispatchKeyEvent(event)
        }

        val modeKeyGroups = ModeKeyResolver.getModeKeys(this, device)

        when (event.action) {
            // Repeats are ignored so a held key is not counted again.
            KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) pressedKeys += event.keyCode
            KeyEvent.ACTION_UP -> pressedKeys -= event.keyCode
        }

        // The mode button and every key in a mode group are consumed on both down and up, even
        // when they do not resume.
        val shouldConsume =
            event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE ||
                modeKeyGroups.any { keyGroup -> keyGroup.contains(event.keyCode) }

        // With group {L1, R1}: pressing L1 adds it with no match, then pressing R1 while L1 is
        // held makes containsAll true and sends Resume. Empty groups are skipped, since
        // containsAll on an empty group is always true.
        if (
            event.action == KeyEvent.ACTION_DOWN &&
            event.repeatCount == 0 &&
            !closing
        ) {
            if (event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
                viewModel.handleIntent(PelvelinMenuIntent.Resume)
                return true
            }
            // A configured key combination held down acts like the mode button.
            val isModeComboDown = modeKeyGroups.any { keyGroup ->
                keyGroup.isNotEmpty() && pressedKeys.containsAll(keyGroup)
            }
            if (isModeComboDown) {
                viewModel.handleIntent(PelvelinMenuIntent.Resume)
                return true
            }
        }

        if (shouldConsume) return true

        return super.dispatchKeyEvent(event)
    }

    private fun closeMenu() {
        if (closing) return
        closing = true
        finish()
    }

    private fun openTouchEditor() {
        if (closing) return
        // The result is set before closeMenu finishes, so the caller gets RESULT_OK with the
        // touch-editor flag.
        setResult(
            RESULT_OK,
            Intent().putExtra(
                "com.pelvelin.emulator.extra.OPEN_TOUCH_EDITOR",
                true,
            ),
        )
        closeMenu()
    }

    private fun hideSystemUi() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                // Sticky immersive mode lets a swipe show the bars briefly before they hide again.
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    /**
     * The source is a bitmask, so each flag is tested by masking rather than equality.
     */
    private fun KeyEvent.isGamepadEvent(): Boolean =
        source and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
            source and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK ||
            source and InputDevice.SOURCE_DPAD == InputDevice.SOURCE_DPAD
}
