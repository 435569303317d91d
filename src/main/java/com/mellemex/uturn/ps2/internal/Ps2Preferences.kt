/*
 * Opens the private SharedPreferences file named after the package plus .ps2_preferences; for
 * example, com.example gives com.example.ps2_preferences.
 */
package com.mellemex.uturn.ps2.internal

import android.content.Context
import android.content.SharedPreferences

internal object Ps2Preferences {
    private const val SUFFIX = ".ps2_preferences"
    fun name(context: Context): String = "${context.packageName}$SUFFIX"
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(name(context), Context.MODE_PRIVATE)
}
