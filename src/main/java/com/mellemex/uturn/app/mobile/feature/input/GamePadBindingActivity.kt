/*
 * Runs a screen that waits for a gamepad key or motion event to fill a binding request read from
 * the launching intent, and closes once a binding is recorded. onCreate builds an
 * InputBindingUpdater from the intent, injected device manager and application scope, and every
 * input path later goes through it. Key events reach it from dispatchKeyEvent and the Compose key
 * handler. Motion events reach it from dispatchGenericMotionEvent, the decor view's listener and
 * onGenericMotionEvent. The screen also closes if the requested device is unplugged.
 */
package com.mellemex.uturn.app.mobile.feature.input

import android.content.Context
import android.hardware.input.InputManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import inputbinding.InputBindingUpdater
import app.multiplayer.premium.UturnTheme.applyAppTheme
import ui.BaseActivity
import ui.BindingScreen
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

@AndroidEntryPoint
class GamePadBindingActivity : BaseActivity() {
    @Inject lateinit var applicationScope: CoroutineScope
    @Inject lateinit var inputDeviceManager: InputDeviceManager2
    /**
     * Assigned in onCreate before any input handling or composition, so it must not be read
     * earlier.
     */
    private lateinit var inputBindingUpdater: InputBindingUpdater

    private val inputManager by lazy { getSystemService(Context.INPUT_SERVICE) as InputManager }
    /**
     * Holds -1 until onCreate copies the requested device's id; the removal listener compares
     * against it.
     */
    private var boundDeviceId: Int = -1

    private val deviceListener =
        object : InputManager.InputDeviceListener {
            override fun onInputDeviceAdded(deviceId: Int) = Unit

            override fun onInputDeviceRemoved(deviceId: Int) {
                // The isFinishing check stops a second finish call when the binding already
                // completed.
                if (deviceId == boundDeviceId && !isFinishing) {
                    finish()
                }
            }

            override fun onInputDeviceChanged(deviceId: Int) = Unit
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, which reads the device id from this updater's request.
        inputBindingUpdater = InputBindingUpdater(inputDeviceManager, intent, applicationScope)
        boundDeviceId = inputBindingUpdater.bindingRequest().inputDevice().id
        // Callbacks are posted on the main looper, so finish is called on the UI thread.
        inputManager.registerInputDeviceListener(deviceListener, Handler(Looper.getMainLooper()))
        installMotionListener()
        setContent {
            buildActivityContent()
        }
    }

    override fun onDestroy() {
        // Wrapped so that a failure while unregistering cannot skip super.onDestroy.
        runCatching { inputManager.unregisterInputDeviceListener(deviceListener) }
        super.onDestroy()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val consumed = inputBindingUpdater.handleMotionEvent(event)
        if (consumed) {
            finish()
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * Runs before the view hierarchy, so a consumed motion event closes the screen and goes no
     * further; otherwise it continues to the decor view listener and onGenericMotionEvent.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (inputBindingUpdater.handleMotionEvent(event)) {
            finish()
            return true
        }
        return super.dispatchGenericMotionEvent(event)
    }

    /**
     * A key the updater consumes stops here; any other key continues through normal dispatch,
     * including the Compose onKeyEvent handler below.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val consumed = handleBindingKeyEvent(event)
        return if (consumed) true else super.dispatchKeyEvent(event)
    }

    /**
     * Makes the decor view focusable and focused so generic motion from the controller reaches its
     * listener.
     */
    private fun installMotionListener() {
        window.decorView.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnGenericMotionListener { view, event ->
                handleGenericMotion(view, event)
            }
        }
    }

    /**
     * The view parameter is unused; the result tells the decor view whether the event was
     * consumed.
     */
    private fun handleGenericMotion(
        view: View,
        event: MotionEvent,
    ): Boolean {
        val consumed = inputBindingUpdater.handleMotionEvent(event)
        if (consumed) {
            finish()
        }
        return consumed
    }

    @Composable
    private fun buildActivityContent() {
        applyAppTheme {
            buildRtlContent()
        }
    }

    @Composable
    private fun buildRtlContent() {
        // Forces right-to-left layout for the whole binding screen, whatever the device locale is.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            buildBindingScreen()
        }
    }

    @Composable
    private fun buildBindingScreen() {
        val focusRequester = remember { FocusRequester() }
        // The background is ARGB with alpha CC, which is 204 of 255, so the dark layer is about
        // 80% opaque.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Color(0xCC05070B))
                    .focusRequester(focusRequester)
                    .focusable()
                    .onKeyEvent { keyEvent ->
                        handleBindingKeyEvent(keyEvent.nativeKeyEvent)
                    }.onGloballyPositioned {
                        // Requests focus once the Box has been laid out so key events reach
                        // onKeyEvent without a tap first.
                        focusRequester.requestFocus()
                    },
            contentAlignment = Alignment.Center,
        ) {
            // The action being bound, whether the device is attached and its name are what
            // BindingScreen shows.
            val campaignStatus = inputBindingUpdater.bindingRequest().retroAction()
            val context = applicationContext
            val byDevice = inputBindingUpdater.isDeviceAttached(context)
            val brand = inputBindingUpdater.deviceName(context)
            BindingScreen(
                campaignStatus,
                byDevice,
                brand,
            )
        }
    }

    // A consumed key-up completes the binding and closes the screen.
    private fun handleBindingKeyEvent(event: KeyEvent): Boolean {
        // Key-down and key-up are passed to separate updater methods, and either may report the
        // event as consumed.
        val consumed =
            if (event.action == KeyEvent.ACTION_UP) {
                inputBindingUpdater.handleKeyUp(event)
            } else {
                inputBindingUpdater.handleKeyDown(event)
            }
        // Only a consumed key-up closes the screen; a consumed key-down is swallowed but keeps it
        // open until the release arrives.
        if (event.action == KeyEvent.ACTION_UP && consumed) {
            finish()
        }
        return consumed
    }

    companion object
}
