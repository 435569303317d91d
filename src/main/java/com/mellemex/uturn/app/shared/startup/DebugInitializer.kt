/*
 * Registers an androidx.startup initializer that does no work and has no dependencies. The game
 * and main process initializers list it as their dependency, so it is created before them.
 */
package com.mellemex.uturn.app.shared.startup

import android.content.Context
import androidx.startup.Initializer

class DebugInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        performInit(context)
    }

    private fun performInit(context: Context) {
        // Nothing to initialize.
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
