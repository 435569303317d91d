/*
 * Hosts a full-screen game menu drawn with Compose in right-to-left layout and hands the chosen
 * action back to the caller as an activity result. onCreate reads whether a game is loaded and
 * passes that, a disc swapper over the injected store and the IO dispatcher to renderEmbeddedMenu,
 * whose back callback ends the activity through finishWithAction. dispatchKeyEvent tracks held
 * gamepad keys per device; the MODE button or a complete configured combo bumps selectedIndex,
 * which reaches the menu as resumeRequest. BACK events never reach the default handling.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import app.gamemenu.Ps2EmbeddedMenuActivityHiltBase
import app.launch2.LastDiscStore
import com.mellemex.uturn.app.di.IoDispatcher
import app.multiplayer.premium.UturnTheme
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import disc.DiscSwapper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@AndroidEntryPoint
class Ps2EmbeddedMenuActivity : Ps2EmbeddedMenuActivityHiltBase() {
    @Inject
    @field:IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Public to Java callers; once true, the result is fixed and key handling no longer triggers
     * MODE or back.
     */
    @JvmField
    var finishRequested: Boolean = false
    private var navigationLocked = false
    /**
     * Compose state used as a counter: each increment changes resumeRequest and recomposes the
     * menu.
     */
    private var selectedIndex by mutableIntStateOf(0)

    @Inject
    lateinit var lastInsertedDiscStore: LastDiscStore
    /**
     * Maps a device id to the key codes it currently holds, so a combo spread over separate events
     * can be checked per controller.
     */
    private val pressedKeysByDevice = mutableMapOf<Int, MutableSet<Int>>()

    /**
     * Only the first call counts: it stores the action under the result extra and finishes, and
     * later calls return before the result can be overwritten.
     */
    fun finishWithAction(action: String) {
        if (finishRequested) {
            return
        }
        finishRequested = true
        setResult(
            RESULT_OK,
            Intent().putExtra("com.mellemex.uturn.ps2.menu.ACTION", action),
        )
        finish()
    }

    private fun isGamepadEvent(event: KeyEvent): Boolean {
        val source = event.source
        // The source is a bitmask, so each class is masked on its own; a device that reports
        // several classes still matches.
        return (source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (source and InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD ||
            (source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // Follows the orientation of the activity underneath instead of forcing its own.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        enterImmersiveMode()
        val isGameLoaded = intent.getBooleanExtra(
            "com.mellemex.uturn.ps2.menu.GAME_LOADED",
            false,
        )
        setContent {
            UturnTheme(darkTheme = false, dynamicColor = false) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    renderEmbeddedMenu(
                        gameReady = isGameLoaded,
                        resumeRequest = selectedIndex,
                        ioDispatcher = ioDispatcher,
                        discSwapper = DiscSwapper(lastInsertedDiscStore),
                        onBack = ::finishWithAction,
                    )
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // 跳过 Activity 切换动画
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can return after system UI or a dialog has cleared the immersive flags, so they
        // are applied again.
        if (hasFocus) {
            enterImmersiveMode()
        }
    }

    @Suppress("DEPRECATION")
    private fun enterImmersiveMode() {
        // Keeps the screen on as well as hiding system bars while the menu is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val device = event.device
        if (device != null && isGamepadEvent(event)) {
            val pressedKeys = pressedKeysByDevice.getOrPut(event.deviceId) { mutableSetOf() }

            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (event.repeatCount == 0) {
                        pressedKeys.add(event.keyCode)
                    }
                }
                KeyEvent.ACTION_UP -> {
                    pressedKeys.remove(event.keyCode)
                }
            }

            val modeKeys = ModeKeyResolver.getModeKeys(this, device)
            // Computed before any return, so a key belonging to any combo is swallowed even while
            // the combo is incomplete. Example: with combo {L1, R1}, pressing L1 is consumed
            // without effect, and pressing R1 then completes the set and bumps selectedIndex.
            val consumed = event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE || modeKeys.any { it.contains(event.keyCode) }

            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && !finishRequested) {
                // Only this code sets navigationLocked, and it sets it to true, so only the first
                // MODE trigger in this instance bumps selectedIndex.
                if (!navigationLocked) {
                    if (event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
                        navigationLocked = true
                        selectedIndex += 1
                        return true
                    }

                    // 组合键的所有按键都处于按下状态时视为 MODE 键
                    if (modeKeys.any { combo -> combo.isNotEmpty() && pressedKeys.containsAll(combo) }) {
                        navigationLocked = true
                        selectedIndex += 1
                        return true
                    }
                }
            }

            if (consumed) {
                return true
            }
        }

        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && !finishRequested) {
                // Goes through the dispatcher so registered back callbacks handle it; key-up
                // events and repeats are dropped.
                onBackPressedDispatcher.onBackPressed()
            }
            return true // 拦截所有 BACK 事件
        }
        return super.dispatchKeyEvent(event)
    }
}
