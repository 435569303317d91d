/*
 * Routes controller input to PelvelinInputBridge and runs quick save or load in a coroutine.
 * Stick, d-pad and batched events become packed offsets, are cleared of non-finite values, and are
 * sent either as analog values or as four d-pad buttons. Key codes become buttons, a menu opener,
 * or save and load hotkeys. Button state is cached in an EnumMap so the bridge only hears about
 * changes, and that cache is cleared whenever the bridge is released. While a save or load job is
 * active, input is dropped, though the hotkeys still reach keyState.
 */
package app.pelvelin.input

import android.content.Context
import android.view.KeyEvent
import android.widget.Toast
import com.mellemex.uturn.app.R
import app.touch.RomAdapter
import com.pelvelin.emulator.BaseGLActivity
import com.pelvelin.emulator.PelvelinInputBridge
import com.pelvelin.emulator.PelvelinMenuBridge
import input.InputEvent
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pointer.PointerEventSink
import preferences.SharedPreferencesProvider
import app.zalrilix.help.ZalriLixHelpController
import java.util.EnumMap
import java.util.concurrent.CancellationException

/**
 * Forwards key, d-pad and analog input to PelvelinInputBridge, and drops that input while a quick
 * save or load job is still running.
 */
class GameInputHandler(
    context: Context,
    private val activity: BaseGLActivity?,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val onStateActionInProgressChanged: (Boolean) -> Unit
) : PointerEventSink {
    /**
     * Reads shared preferences and decides whether help is shown before a save or load, and
     * whether it may go ahead.
     */
    val stateManager = ZalriLixHelpController(SharedPreferencesProvider.getPreferences(context))
    /**
     * Only the application context is kept, and it is used for toasts after the I/O call returns.
     */
    private val context = context.applicationContext
    /**
     * Holds the last state sent for each button; a missing entry reads as null, so the first press
     * or release of any button is always forwarded.
     */
    private val buttonStates = EnumMap<PelvelinInputBridge.Button, Boolean>(PelvelinInputBridge.Button::class.java)
    /**
     * Set by a MODE press so holding the key opens the menu once; it is cleared on release or by
     * releaseAll.
     */
    private var menuOpen = false
    /**
     * Replaced with a fresh instance by releaseAll.
     */
    private var keyState = RomAdapter()
    /**
     * Holds the current save or load coroutine; isBusy is true while it is active.
     */
    private var job: Job? = null

    /**
     * Clears the local caches along with the bridge, so later setButtonState calls are not skipped
     * as duplicates of stale entries.
     */
    override fun releaseAll() {
        buttonStates.clear()
        menuOpen = false
        keyState = RomAdapter()
        PelvelinInputBridge.releaseAll()
    }

    override fun onStick(source: Int, x: Float, y: Float) {
        if (isBusy) return
        // Source 1 feeds the analog stick
        if (source == 1) {
            // Non-finite axes become (0, 0), and y is negated before it reaches the bridge.
            val offset = sanitizeAnalog(packOffset(x, y))
            PelvelinInputBridge.setAnalog(packedX(offset), -packedY(offset))
        }
    }

    override fun onDpad(source: Int, x: Float, y: Float) {
        if (isBusy) return
        // Source 0 feeds the d-pad
        if (source == 0) {
            val offset = sanitizeAnalog(packOffset(x, y))
            // After negation, each axis beyond ±0.5 presses one direction; raw y = 0.8 becomes
            // -0.8 and presses UP.
            updateDpad(packedX(offset), -packedY(offset))
        }
    }

    override fun onKey(keyCode: Int, pressed: Boolean) {
        // Goes through handleKeyEvent so the hotkeys still reach keyState while busy.
        handleKeyEvent(keyCode, pressed)
    }

    /**
     * isBusy is checked once for the whole batch, which mirrors onDpad for index 0 and onStick for
     * stick 1.
     */
    fun onInputEvents(events: List<InputEvent>) {
        if (isBusy) return
        for (event in events) {
            when (event) {
                is InputEvent.KeyEvent -> onKey(event.code, event.pressed)
                is InputEvent.DpadEvent -> if (event.index == 0) {
                    val offset = sanitizeAnalog(packOffset(event.offset.x, event.offset.y))
                    updateDpad(packedX(offset), -packedY(offset))
                }
                is InputEvent.StickEvent -> if (event.stickIndex == 1) {
                    val offset = sanitizeAnalog(packOffset(event.offset.x, event.offset.y))
                    PelvelinInputBridge.setAnalog(packedX(offset), -packedY(offset))
                }
            }
        }
    }

    fun handleKeyEvent(keyCode: Int, pressed: Boolean) {
        // -10004 triggers a quick save, -10005 a quick load
        if (keyCode == -10005 || keyCode == -10004) {
            // Only a true result from keyState starts the job. The hotkeys return early, so they
            // are never mapped to buttons, and runQuickSaveOrLoad ignores them while a job runs.
            if (keyState.handleHotkey(keyCode, pressed)) {
                runQuickSaveOrLoad(keyCode == -10004)
            }
            return
        }
        if (isBusy) return
        // The first MODE press releases every held button before opening the menu; further presses
        // while menuOpen do nothing.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            when {
                pressed && !menuOpen -> {
                    menuOpen = true
                    buttonStates.clear()
                    PelvelinInputBridge.releaseAll()
                    activity?.openGameMenu()
                }
                !pressed -> menuOpen = false
            }
            return
        }
        // Key codes with no mapping are ignored.
        val button = keyCode.toButton()
        if (button != null) {
            setButtonState(button, pressed)
        }
    }

    fun runQuickSaveOrLoad(save: Boolean) {
        if (isBusy) return
        // launch returns an active Job at once, so isBusy turns true before the body runs.
        job = scope.launch {
            buttonStates.clear()
            PelvelinInputBridge.releaseAll()
            onStateActionInProgressChanged(true)
            // Captured once so the status shown here and hidden in finally stay paired.
            val showedStatus = stateManager.shouldShowHelp
            if (showedStatus) activity?.handleStateChange(true)
            try {
                // A false result skips both the bridge call and the toast.
                val canContinue = stateManager.showHelpIfNeeded(save)
                if (canContinue) {
                    val result = withContext(ioDispatcher) {
                        if (save) PelvelinMenuBridge.quickSave() else PelvelinMenuBridge.quickLoad()
                    }
                    // An empty result picks a success message for save or load, "empty_slot" picks
                    // its own message, and any other string is passed to
                    // SettingDefinitions.getErrorId.
                    val messageRes = when {
                        result.isEmpty() && save -> R.string.save_state_success
                        result.isEmpty() -> R.string.load_state_success
                        result == "empty_slot" -> R.string.empty_slot
                        else -> SettingDefinitions.getErrorId(result)
                    }
                    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not reported as a failure toast.
                throw e
            } catch (e: Exception) {
                Toast.makeText(context, R.string.load_state_failed, Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, failure and cancellation, so the in-progress callback always
                // receives false.
                if (showedStatus) activity?.handleStateChange(false)
                onStateActionInProgressChanged(false)
            }
        }
    }

    /**
     * Only changes are forwarded; two presses of A in a row reach the bridge once.
     */
    fun setButtonState(button: PelvelinInputBridge.Button, pressed: Boolean) {
        if (buttonStates[button] != pressed) {
            buttonStates[button] = pressed
            PelvelinInputBridge.setButton(button, pressed)
        }
    }

    /**
     * All four directions are set on each call, so returning inside ±0.5 releases them. Diagonals
     * hold two at once; for example, (0.7, 0.7) presses RIGHT and DOWN.
     */
    fun updateDpad(x: Float, y: Float) {
        PelvelinInputBridge.Button.DPAD_LEFT.also { setButtonState(it, it.isDpadPressed(x, y)) }
        PelvelinInputBridge.Button.DPAD_RIGHT.also { setButtonState(it, it.isDpadPressed(x, y)) }
        PelvelinInputBridge.Button.DPAD_UP.also { setButtonState(it, it.isDpadPressed(x, y)) }
        PelvelinInputBridge.Button.DPAD_DOWN.also { setButtonState(it, it.isDpadPressed(x, y)) }
    }

    /**
     * Not busy when there is no job or the job has finished.
     */
    private val isBusy get() = job?.isActive == true
}
