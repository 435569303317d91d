/*
 * Shows the in-game menu over the emulator or, when started with a "quick_state_action" extra of
 * "save" or "load", runs a single quick save or load through GarranixMenuBridge after an optional
 * help dialog. Key events are filtered first: back, the controller mode button and held mode-key
 * combinations all go through requestBackOnce, which fires the back dispatcher at most once per
 * instance. The first back callback returns to the emulator and finishes; the quick paths add a
 * later callback that dismisses the helper instead, and the dispatcher runs later callbacks first.
 * A flag saved in the instance state stops a recreated activity from sending a second quick
 * request. The normal path turns view-model effects into navigation and draws the menu
 * right-to-left.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.gamemenu.GarranixGameMenuActivityHiltBase
import app.gamemenu.codeStringRes
import app.multiplayer.premium.UturnTheme
import app.query2.ResourceIds
import app.query2.ThemeIds
import androidx.compose.ui.unit.LayoutDirection
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.ui.platform.LocalLayoutDirection
import app.zalrilix.help.ZalriLixHelpController
import app.zalrilix.help.ZalriLixHelpDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.garranix.garranix.GarranixMenuBridge
import preferences.SharedPreferencesProvider

@AndroidEntryPoint
class GarranixGameMenuActivity : GarranixGameMenuActivityHiltBase() {
    private val viewModel: GameMenuViewModel by viewModels()
    /**
     * Set to true just before a quick save or load is sent and saved as "quick_request_started",
     * so a recreated activity finishes instead of sending the request again.
     */
    private var zalriLixRequested = false
    /**
     * Non-null only in the quick save and load paths, where its presence makes dispatchKeyEvent
     * send back to the help dialog.
     */
    private var zalriLixHelper: ZalriLixHelpController? = null
    /**
     * Latch that is never reset, so back runs at most once for this activity instance even if
     * several triggers fire.
     */
    private var backPressHandled = false

    @Inject
    lateinit var touchControllerSettingsManager: TouchControllerSettingsManager
    /**
     * Key codes currently held on the matched controller: added on the first non-repeat down and
     * removed on up, so a whole combination can be detected.
     */
    private val pressedKeys = mutableSetOf<Int>()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While the help dialog controller exists, back dismisses it on key up; down and up are
        // both consumed so the normal back handling never runs.
        if (zalriLixHelper != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                zalriLixHelper?.dismiss(false)
            }
            return true
        }

        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first non-repeat down triggers back; repeats and the up event are still
            // consumed.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                requestBackOnce()
            }
            return true
        }

        val eventDevice = event.device
        // Only events from the first device the scanner returns, matched by id, count as
        // controller input here; other devices fall through to the default dispatch.
        val inputDevice = InputDeviceScanner.getEnabledDevices(this).firstOrNull()
        if (eventDevice != null &&
            inputDevice != null &&
            inputDevice.id == eventDevice.id &&
            isGameControllerEvent(event)
        ) {
            // Each element is one set of key codes that together form a mode combination.
            val modesKeys = ModeKeyResolver.getModeKeys(this, eventDevice)
            // A key that is part of any combination is swallowed even when the combination is
            // incomplete, so with a set {A, B} a lone A press neither acts as back nor reaches the
            // menu.
            val shouldConsume =
                if (event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
                    true
                } else {
                    modesKeys.any { keys -> keys.contains(event.keyCode) }
                }

            when (event.action) {
                KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) {
                    pressedKeys += event.keyCode
                }
                KeyEvent.ACTION_UP -> {
                    pressedKeys -= event.keyCode
                }
            }

            // The mode button or a fully held mode-key combination acts as back.
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                if (event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
                    requestBackOnce()
                    return true
                }
                // Empty sets are skipped because containsAll on an empty set is always true.
                // Example: for {L1, R1}, L1 down adds L1 and R1 down adds R1, then containsAll
                // succeeds and back fires.
                val activated = modesKeys.any { keys ->
                    keys.isNotEmpty() && pressedKeys.containsAll(keys)
                }
                if (activated) {
                    requestBackOnce()
                    return true
                }
            }

            if (shouldConsume) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(
            if (GarranixMenuBridge.isMultiplayerActive()) {
                ThemeIds.gameMenuMultiplayerTheme
            } else {
                ThemeIds.gameMenuTheme
            },
        )
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // Default back action; callbacks added later take precedence while they are enabled.
        onBackPressedDispatcher.addCallback(this) {
            openEmulator(this@GarranixGameMenuActivity)
            finish()
        }
        when (intent.getStringExtra("quick_state_action")) {
            "save" -> {
                // Quick state actions are refused while multiplayer is active: a toast is shown
                // and control returns to the emulator.
                if (GarranixMenuBridge.isMultiplayerActive()) {
                    Toast
                        .makeText(
                            this,
                            ResourceIds.zalriLixMultiplayerUnavailable,
                            Toast.LENGTH_SHORT,
                        ).show()
                    openEmulator(this)
                    finish()
                    return
                }
                // The request was already sent before recreation, so this instance only closes.
                if (savedInstanceState?.getBoolean("quick_request_started") == true) {
                    finish()
                    return
                }
                val helper = ZalriLixHelpController(SharedPreferencesProvider.getPreferences(this))
                zalriLixHelper = helper
                // Registered after the default callback, so while this activity exists back
                // dismisses the help dialog instead of leaving.
                onBackPressedDispatcher.addCallback(this) {
                    helper.dismiss(false)
                }
                setContent {
                    UturnTheme.applyAppTheme {
                        ZalriLixHelpDialog(helper)
                    }
                }

                lifecycleScope.launch {
                    // When this returns false no save is sent; the emulator is reopened only if
                    // the activity is still resumed, and the activity finishes either way.
                    val shouldPause = helper.showHelpIfNeeded(true)
                    if (!shouldPause) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            openEmulator(this@GarranixGameMenuActivity)
                        }
                        finish()
                        return@launch
                    }
                    // Picks the message from the result: success, the "empty_slot" code, or a
                    // string resolved from any other error code. A non-blank warning adds a
                    // second, longer toast, and the activity finishes in every case.
                    val callback = GarranixMenuBridge.StateOperationCallback { result ->
                        val messageRes = when {
                            result.isSuccess -> ResourceIds.quickSaveSuccess
                            result.errorCode == "empty_slot" -> ResourceIds.zalriLixEmptySlot
                            else -> codeStringRes(result.errorCode)
                        }
                        Toast.makeText(this@GarranixGameMenuActivity, messageRes, Toast.LENGTH_SHORT).show()
                        if (result.warningCode.isNotBlank()) {
                            Toast
                                .makeText(
                                    this@GarranixGameMenuActivity,
                                    getSaveMessage(this@GarranixGameMenuActivity, result.warningCode),
                                    Toast.LENGTH_LONG,
                                ).show()
                        }
                        finish()
                    }
                    // Set before the request so an instance-state save taken while it is in flight
                    // records it.
                    zalriLixRequested = true
                    // When the returned status counts as pending, the emulator is brought forward
                    // while the callback waits; finishing is left to the callback.
                    if (GarranixMenuBridge.isStateOperationPending(GarranixMenuBridge.quickSave(callback))) {
                        openEmulator(this@GarranixGameMenuActivity)
                    }
                }
                return
            }

            "load" -> {
                // Mirrors the save path but passes false to the helper, calls quickLoad and
                // reports the load success message.
                if (GarranixMenuBridge.isMultiplayerActive()) {
                    Toast
                        .makeText(
                            this,
                            ResourceIds.zalriLixMultiplayerUnavailable,
                            Toast.LENGTH_SHORT,
                        ).show()
                    openEmulator(this)
                    finish()
                    return
                }
                if (savedInstanceState?.getBoolean("quick_request_started") == true) {
                    finish()
                    return
                }
                val helper = ZalriLixHelpController(SharedPreferencesProvider.getPreferences(this))
                zalriLixHelper = helper
                onBackPressedDispatcher.addCallback(this) {
                    helper.dismiss(false)
                }
                setContent {
                    UturnTheme.applyAppTheme {
                        ZalriLixHelpDialog(helper)
                    }
                }
                lifecycleScope.launch {
                    val shouldPause = helper.showHelpIfNeeded(false)
                    if (!shouldPause) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            openEmulator(this@GarranixGameMenuActivity)
                        }
                        finish()
                        return@launch
                    }
                    val callback = GarranixMenuBridge.StateOperationCallback { result ->
                        val messageRes = when {
                            result.isSuccess -> ResourceIds.quickLoadSuccess
                            result.errorCode == "empty_slot" -> ResourceIds.zalriLixEmptySlot
                            else -> codeStringRes(result.errorCode)
                        }
                        Toast.makeText(this@GarranixGameMenuActivity, messageRes, Toast.LENGTH_SHORT).show()
                        if (result.warningCode.isNotBlank()) {
                            Toast
                                .makeText(
                                    this@GarranixGameMenuActivity,
                                    getSaveMessage(this@GarranixGameMenuActivity, result.warningCode),
                                    Toast.LENGTH_LONG,
                                ).show()
                        }
                        finish()
                    }
                    zalriLixRequested = true
                    if (GarranixMenuBridge.isStateOperationPending(GarranixMenuBridge.quickLoad(callback))) {
                        openEmulator(this@GarranixGameMenuActivity)
                    }
                }
                return
            }
        }
        // Effects are collected in the lifecycle scope, so collection stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is InstalledSkin.Warning -> {
                        Toast
                            .makeText(
                                this@GarranixGameMenuActivity,
                                getSaveMessage(this@GarranixGameMenuActivity, effect.code),
                                Toast.LENGTH_SHORT,
                            ).show()
                    }

                    // A failed operation reopens the game menu without finishing this activity.
                    InstalledSkin.OperationFailed -> openGameMenu(this@GarranixGameMenuActivity)
                    // ShowLoading brings the emulator forward but keeps this activity; the later
                    // HideLoading finishes it.
                    InstalledSkin.ShowLoading -> openEmulator(this@GarranixGameMenuActivity)
                    InstalledSkin.CloseMenu -> {
                        openEmulator(this@GarranixGameMenuActivity)
                        finish()
                    }

                    InstalledSkin.HideLoading -> finish()
                }
            }
        }
        setContent {
            UturnTheme.applyAppTheme(
                applyHighContrast = false,
                highContrastTheme = false,
            ) {
                // Layout direction is forced to right-to-left for the whole menu, whatever the
                // device locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    GarranixGameMenuRouteContent(
                        viewModel = viewModel,
                        touchControllerSettingsManager = touchControllerSettingsManager,
                        onBackToEmulator = {
                            openEmulator(this@GarranixGameMenuActivity)
                            finish()
                        },
                        onCloseMenu = { finish() },
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists whether a quick request was already sent; read back in onCreate.
        outState.putBoolean("quick_request_started", zalriLixRequested)
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation, matching the disabled enter animation in onCreate.
        overridePendingTransition(0, 0)
    }

    /**
     * Routes every back trigger through the dispatcher, so the top enabled callback decides the
     * result.
     */
    private fun requestBackOnce() {
        if (backPressHandled) return
        backPressHandled = true
        onBackPressedDispatcher.onBackPressed()
    }

    private fun isGameControllerEvent(event: KeyEvent): Boolean {
        val source = event.source
        // Each test needs all bits of the source flag, so a source that shares only the general
        // button class bit with a gamepad, such as a keyboard, does not match.
        return (source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ||
            (source and InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD
    }
}
