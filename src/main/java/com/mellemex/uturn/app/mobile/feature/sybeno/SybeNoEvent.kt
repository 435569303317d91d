package com.mellemex.uturn.app.mobile.feature.sybeno

import mvi.MviEffect

/**
 * One-shot results of the share screen. Kotlin form of SybeNoEvent.java, which shows this
 * interface in its compiled shape; that file stays out of the build.
 */
sealed interface SybeNoEvent : MviEffect {
    /** Ask the user for access to the game storage folder. */
    data object RequestStorageEvent : SybeNoEvent

    /** Close the share screen. */
    data object CloseEvent : SybeNoEvent
}
