/*
 * Starts the main process startup tasks during androidx.startup, after DebugInitializer.
 * androidx.startup creates this initializer, not Hilt, so it cannot receive injected fields.
 * Instead it reaches the startup manager through a Hilt entry point on the application component
 * and calls launchStartupTasks on it.
 */
package com.mellemex.uturn.app.shared.startup

import android.content.Context
import app.library.startup.StartupEntryPoint
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

class MainProcessInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initMainProcess(context)
    }

    private fun initMainProcess(context: Context) {
        Timber.i("Requested initialization of main process tasks")

        val applicationContext = context.applicationContext
        val entryPoint =
            EntryPointAccessors.fromApplication(
                applicationContext,
                StartupEntryPoint::class.java,
            )
        entryPoint.getStartupManager().launchStartupTasks()
    }

    override fun dependencies() = listOf(DebugInitializer::class.java)
}
