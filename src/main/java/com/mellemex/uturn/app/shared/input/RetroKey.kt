/*
 * Wraps an integer key code and turns it into a display label: known button and d-pad codes use
 * string resources, stick direction codes get fixed English text, and any other code falls back to
 * InputKey's label.
 */
package com.mellemex.uturn.app.shared.input

import android.content.Context
import kotlinx.serialization.Serializable
import resources.KeyLabels

/**
 * Being serializable lets it appear as the value type in the legacy binding maps that
 * BindingMigration decodes.
 */
@Serializable
@JvmInline
value class RetroKey(val keyCode: Int) {
    fun getKeyLabel(context: Context): String {
        val labelRes = when (keyCode) {
            19 -> KeyLabels.dpadUp
            20 -> KeyLabels.dpadDown
            21 -> KeyLabels.dpadLeft
            22 -> KeyLabels.dpadRight
            96 -> KeyLabels.buttonA
            97 -> KeyLabels.buttonB
            99 -> KeyLabels.buttonX
            100 -> KeyLabels.buttonY
            102 -> KeyLabels.buttonL1
            103 -> KeyLabels.buttonR1
            104 -> KeyLabels.buttonL2
            105 -> KeyLabels.buttonR2
            106 -> KeyLabels.buttonL3
            107 -> KeyLabels.buttonR3
            108 -> KeyLabels.buttonStart
            109 -> KeyLabels.buttonSelect
            110 -> KeyLabels.buttonMode
            else -> null
        }
        // Null means the code has no resource label, so the text fallbacks below apply.
        if (labelRes != null) {
            return context.getString(labelRes)
        }
        // Negative codes stand for analog stick directions
        return when (keyCode) {
            -2001 -> "L Up"
            -2002 -> "L Down"
            -2003 -> "L Left"
            -2004 -> "L Right"
            -2011 -> "R Up"
            -2012 -> "R Down"
            -2013 -> "R Left"
            -2014 -> "R Right"
            else -> InputKey(keyCode).keyLabel()
        }
    }
}
