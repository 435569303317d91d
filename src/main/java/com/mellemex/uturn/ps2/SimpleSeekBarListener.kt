/*
 * Adapts SeekBar's three-method listener to one progress callback. It fires on every progress
 * change, whether or not the user made it, and ignores tracking start and stop.
 */
package com.mellemex.uturn.ps2

import android.widget.SeekBar

/** Forwards progress changes to [callback]. */
internal class SimpleSeekBarListener(
    private val callback: (Int) -> Unit,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) = callback(progress)

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
