package com.mellemex.uturn.app.shared.input.model

import android.view.KeyEvent

/**
 * A logical input of the emulated pad. [id] is the Android key code the action is bound to by
 * default; stick directions have the negative analog codes RetroKey names (-2001.. left,
 * -2011.. right).
 */
enum class RetroAction(val id: Int, val category: RetroActionCategory) {
    DPAD_UP(KeyEvent.KEYCODE_DPAD_UP, RetroActionCategory.DPAD),
    DPAD_DOWN(KeyEvent.KEYCODE_DPAD_DOWN, RetroActionCategory.DPAD),
    DPAD_LEFT(KeyEvent.KEYCODE_DPAD_LEFT, RetroActionCategory.DPAD),
    DPAD_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT, RetroActionCategory.DPAD),
    BUTTON_A(KeyEvent.KEYCODE_BUTTON_A, RetroActionCategory.FACE_BUTTONS),
    BUTTON_B(KeyEvent.KEYCODE_BUTTON_B, RetroActionCategory.FACE_BUTTONS),
    BUTTON_X(KeyEvent.KEYCODE_BUTTON_X, RetroActionCategory.FACE_BUTTONS),
    BUTTON_Y(KeyEvent.KEYCODE_BUTTON_Y, RetroActionCategory.FACE_BUTTONS),
    L1(KeyEvent.KEYCODE_BUTTON_L1, RetroActionCategory.SHOULDERS),
    R1(KeyEvent.KEYCODE_BUTTON_R1, RetroActionCategory.SHOULDERS),
    L2(KeyEvent.KEYCODE_BUTTON_L2, RetroActionCategory.TRIGGERS),
    R2(KeyEvent.KEYCODE_BUTTON_R2, RetroActionCategory.TRIGGERS),
    LEFT_STICK_UP(-2001, RetroActionCategory.LEFT_STICK),
    LEFT_STICK_DOWN(-2002, RetroActionCategory.LEFT_STICK),
    LEFT_STICK_LEFT(-2003, RetroActionCategory.LEFT_STICK),
    LEFT_STICK_RIGHT(-2004, RetroActionCategory.LEFT_STICK),
    RIGHT_STICK_UP(-2011, RetroActionCategory.RIGHT_STICK),
    RIGHT_STICK_DOWN(-2012, RetroActionCategory.RIGHT_STICK),
    RIGHT_STICK_LEFT(-2013, RetroActionCategory.RIGHT_STICK),
    RIGHT_STICK_RIGHT(-2014, RetroActionCategory.RIGHT_STICK),
    L3(KeyEvent.KEYCODE_BUTTON_THUMBL, RetroActionCategory.STICK_CLICKS),
    R3(KeyEvent.KEYCODE_BUTTON_THUMBR, RetroActionCategory.STICK_CLICKS),
    START(KeyEvent.KEYCODE_BUTTON_START, RetroActionCategory.SYSTEM),
    SELECT(KeyEvent.KEYCODE_BUTTON_SELECT, RetroActionCategory.SYSTEM),
    MODE(KeyEvent.KEYCODE_BUTTON_MODE, RetroActionCategory.SYSTEM);

    companion object {
        private val byId = entries.associateBy { it.id }

        fun all(): List<RetroAction> = entries

        /** The action stored under [id], or null for an id no action has. */
        fun fromId(id: Int): RetroAction? = byId[id]

        /** The action whose code is [code]. */
        fun fromCode(code: Int): RetroAction? = byId[code]

        /** The action a device key code stands for. */
        fun fromKeyCode(keyCode: Int): RetroAction? = byId[keyCode]

        /** Legacy stores hold the action's code (written as `RetroKey(action.id)`). */
        fun fromOrdinal(code: Int): RetroAction? = byId[code]
    }
}
