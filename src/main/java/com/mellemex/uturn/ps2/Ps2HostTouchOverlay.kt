/*
 * Contract between the emulation activity and a host-supplied touch overlay view: the host exposes
 * its input sink, the pause menu and the zalriLix pause, while the overlay handles editing and
 * input release.
 */
package com.mellemex.uturn.ps2

import android.view.View

interface Ps2HostTouchOverlay {
    interface Host {
        val touchInputSink: Ps2TouchInputSink

        fun openPauseMenu()

        fun setZalriLixPaused(paused: Boolean) = Unit
    }

    fun bindHost(host: Host)

    fun installViewTreeOwners(rootView: View)

    fun setGameRunning(running: Boolean)

    fun dismissEditor(): Boolean

    fun releaseAllInputs()

    fun showEditor(onClosed: Runnable)
}
