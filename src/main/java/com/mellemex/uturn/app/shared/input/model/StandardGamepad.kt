/*
 * Builds the default mapping from each RetroAction to a PhysicalInput for one device, using
 * DeviceCapabilities to check which keys and axes it reports. createDefaultBindings fills a
 * LinkedHashMap through helpers that put an entry only when the input is supported, so unsupported
 * actions are simply absent. Iteration follows insertion order: d-pad, face buttons, shoulder and
 * stick buttons, system buttons, triggers, then sticks. The helpers keep no state and touch only
 * the map they extend.
 */
package com.mellemex.uturn.app.shared.input.model

import android.view.KeyEvent.KEYCODE_BUTTON_A
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_BUTTON_L1
import android.view.KeyEvent.KEYCODE_BUTTON_L2
import android.view.KeyEvent.KEYCODE_BUTTON_MODE
import android.view.KeyEvent.KEYCODE_BUTTON_R1
import android.view.KeyEvent.KEYCODE_BUTTON_R2
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_BUTTON_START
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBL
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBR
import android.view.KeyEvent.KEYCODE_BUTTON_X
import android.view.KeyEvent.KEYCODE_BUTTON_Y
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.MotionEvent

object StandardGamepad {
    /**
     * Left-trigger candidates in priority order; with AXIS_BRAKE and AXIS_Z but no AXIS_LTRIGGER,
     * L2 binds to positive AXIS_BRAKE.
     */
    private val LEFT_TRIGGER_AXES = listOf(
        MotionEvent.AXIS_LTRIGGER,
        MotionEvent.AXIS_BRAKE,
        MotionEvent.AXIS_Z,
    )
    /**
     * Right-trigger candidates, tried in this order before falling back to KEYCODE_BUTTON_R2.
     */
    private val RIGHT_TRIGGER_AXES = listOf(
        MotionEvent.AXIS_RTRIGGER,
        MotionEvent.AXIS_GAS,
        MotionEvent.AXIS_THROTTLE,
        MotionEvent.AXIS_RZ,
    )

    fun createDefaultBindings(caps: DeviceCapabilities): Map<RetroAction, PhysicalInput> =
        LinkedHashMap<RetroAction, PhysicalInput>().apply {
            // D-pad: prefer button keycode, fall back to HAT axes
            bindKeyOrAxis(caps, RetroAction.DPAD_UP, KEYCODE_DPAD_UP, MotionEvent.AXIS_HAT_Y, false)
            // HAT_Y reads negative for up and positive for down, so DOWN takes the positive
            // direction.
            bindKeyOrAxis(caps, RetroAction.DPAD_DOWN, KEYCODE_DPAD_DOWN, MotionEvent.AXIS_HAT_Y, true)
            bindKeyOrAxis(caps, RetroAction.DPAD_LEFT, KEYCODE_DPAD_LEFT, MotionEvent.AXIS_HAT_X, false)
            bindKeyOrAxis(caps, RetroAction.DPAD_RIGHT, KEYCODE_DPAD_RIGHT, MotionEvent.AXIS_HAT_X, true)

            // Face buttons (keys only); A/B and X/Y are swapped relative to the Android key names
            if (caps.hasKey(KEYCODE_BUTTON_B)) put(RetroAction.BUTTON_A, PhysicalInput.Key(KEYCODE_BUTTON_B))
            // A device reporting only KEYCODE_BUTTON_A ends up with BUTTON_B bound and no BUTTON_A
            // entry.
            if (caps.hasKey(KEYCODE_BUTTON_A)) put(RetroAction.BUTTON_B, PhysicalInput.Key(KEYCODE_BUTTON_A))
            if (caps.hasKey(KEYCODE_BUTTON_Y)) put(RetroAction.BUTTON_X, PhysicalInput.Key(KEYCODE_BUTTON_Y))
            if (caps.hasKey(KEYCODE_BUTTON_X)) put(RetroAction.BUTTON_Y, PhysicalInput.Key(KEYCODE_BUTTON_X))

            // Shoulder / stick buttons
            bindKey(caps, RetroAction.L1, KEYCODE_BUTTON_L1)
            bindKey(caps, RetroAction.R1, KEYCODE_BUTTON_R1)
            bindKey(caps, RetroAction.L3, KEYCODE_BUTTON_THUMBL)
            bindKey(caps, RetroAction.R3, KEYCODE_BUTTON_THUMBR)

            // System buttons
            bindKey(caps, RetroAction.START, KEYCODE_BUTTON_START)
            bindKey(caps, RetroAction.SELECT, KEYCODE_BUTTON_SELECT)
            bindKey(caps, RetroAction.MODE, KEYCODE_BUTTON_MODE)

            // Triggers: prefer analog axes (trigger = positive deflection), fall back to buttons
            findTriggerAxis(caps, LEFT_TRIGGER_AXES, KEYCODE_BUTTON_L2)
                ?.let { put(RetroAction.L2, it) }
            // A null result leaves the trigger action out of the map rather than storing an
            // unbound value.
            findTriggerAxis(caps, RIGHT_TRIGGER_AXES, KEYCODE_BUTTON_R2)
                ?.let { put(RetroAction.R2, it) }

            // Analog sticks (axis only)
            bindStickAxis(caps, RetroAction.LEFT_STICK_LEFT, MotionEvent.AXIS_X, false)
            bindStickAxis(caps, RetroAction.LEFT_STICK_RIGHT, MotionEvent.AXIS_X, true)
            // Negative Y means up, matching the HAT_Y convention used for the d-pad.
            bindStickAxis(caps, RetroAction.LEFT_STICK_UP, MotionEvent.AXIS_Y, false)
            bindStickAxis(caps, RetroAction.LEFT_STICK_DOWN, MotionEvent.AXIS_Y, true)
            // The right stick reads AXIS_Z horizontally and AXIS_RZ vertically, negative meaning
            // left or up.
            bindStickAxis(caps, RetroAction.RIGHT_STICK_LEFT, MotionEvent.AXIS_Z, false)
            bindStickAxis(caps, RetroAction.RIGHT_STICK_RIGHT, MotionEvent.AXIS_Z, true)
            bindStickAxis(caps, RetroAction.RIGHT_STICK_UP, MotionEvent.AXIS_RZ, false)
            bindStickAxis(caps, RetroAction.RIGHT_STICK_DOWN, MotionEvent.AXIS_RZ, true)
        }

    private fun MutableMap<RetroAction, PhysicalInput>.bindKey(
        caps: DeviceCapabilities,
        action: RetroAction,
        keyCode: Int,
    ) {
        // When the key is missing nothing is put, so the action stays absent rather than bound to
        // a placeholder.
        if (caps.hasKey(keyCode)) put(action, PhysicalInput.Key(keyCode))
    }

    /**
     * Binds a button keycode if available, otherwise falls back to an axis.
     * [axisPositive] controls polarity for HAT axes (false = negative, true = positive).
     */
    private fun MutableMap<RetroAction, PhysicalInput>.bindKeyOrAxis(
        caps: DeviceCapabilities,
        action: RetroAction,
        keyCode: Int,
        axisFallback: Int,
        axisPositive: Boolean,
    ) {
        when {
            // The key wins even when the fallback axis also exists; with neither present, the
            // action gets no entry.
            caps.hasKey(keyCode) -> put(action, PhysicalInput.Key(keyCode))
            caps.hasAxis(axisFallback) -> put(action, PhysicalInput.Axis(axisFallback, axisPositive))
        }
    }

    fun MutableMap<RetroAction, PhysicalInput>.bindStickAxis(
        caps: DeviceCapabilities,
        action: RetroAction,
        axis: Int,
        positive: Boolean,
    ) {
        // There is no key fallback, so a device without this axis leaves the stick direction
        // unbound.
        if (caps.hasAxis(axis)) put(action, PhysicalInput.Axis(axis, positive))
    }

    /** Tries each candidate axis for trigger-style input: first supported axis, then a fallback button key. */
    fun findTriggerAxis(
        caps: DeviceCapabilities,
        axes: List<Int>,
        fallbackKey: Int,
    ): PhysicalInput? {
        // List order sets priority, so the earliest listed axis the device reports wins even if
        // several are supported.
        val axis = axes.firstOrNull { caps.hasAxis(it) }
        // Direction is always positive here, whichever candidate axis matched.
        if (axis != null) return PhysicalInput.Axis(axis, positive = true)
        if (caps.hasKey(fallbackKey)) return PhysicalInput.Key(fallbackKey)
        // Null tells createDefaultBindings to skip L2 or R2 entirely.
        return null
    }
}
