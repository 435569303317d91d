/*
 * Takes the game process lock during androidx.startup, after DebugInitializer, but only when
 * ProcessUtils identifies the current process as the game process. Every other process logs and
 * returns without locking. create is declared to throw IOException, so an error from acquiring the
 * lock is not caught here.
 */
package com.mellemex.uturn.app.shared.startup

import android.content.Context
import app.launch2.GameProcessLock
import androidx.startup.Initializer
import process.ProcessUtils
import java.io.IOException
import timber.log.Timber

class GameProcessInitializer : Initializer<Unit> {

    @Throws(IOException::class)
    override fun create(context: Context) {
        initGameProcessLock(context)
    }

    override fun dependencies() = listOf(DebugInitializer::class.java)

    @Throws(IOException::class)
    private fun initGameProcessLock(context: Context) {
        val isGameProcess = ProcessUtils.isGameProcess(context)
        if (!isGameProcess) {
            Timber.i("Skipped game process lock outside :game")
            return
        }

        val applicationContext = context.applicationContext
        GameProcessLock.acquireLock(applicationContext)
        Timber.i("Initialized game process lock")
    }
}
