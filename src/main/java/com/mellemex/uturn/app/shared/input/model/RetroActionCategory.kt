package com.mellemex.uturn.app.shared.input.model

/** Groups of [RetroAction]s, in the order the binding screen lists them. */
enum class RetroActionCategory {
    DPAD,
    FACE_BUTTONS,
    SHOULDERS,
    TRIGGERS,
    LEFT_STICK,
    RIGHT_STICK,
    STICK_CLICKS,
    SYSTEM,
}
