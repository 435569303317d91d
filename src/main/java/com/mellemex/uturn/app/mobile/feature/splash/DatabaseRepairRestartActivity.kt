/*
 * Serves as a brief handoff for BootActivity's restart path: it waits RESTART_DELAY_MS on the main
 * looper, then starts BootActivity with flags that clear any existing task, and closes by removing
 * its own task. Its window stays awake and ignores touches during the wait.
 */
package com.mellemex.uturn.app.mobile.feature.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import timber.log.Timber

/**
 * Handoff used during database repair: after a short delay it relaunches
 * [BootActivity] in a fresh task and removes its own task.
 */
internal class DatabaseRepairRestartActivity : Activity() {
    private val handler = Handler(Looper.getMainLooper())
    private val restartTask = Runnable {
        runCatching {
            val launchIntent = Intent(this, BootActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
            startActivity(launchIntent)
        }.onFailure { error ->
            Timber.d(error, "Boot: database repair handoff could not launch fresh process")
        }

        // The task is removed even when the launch failed, so the handoff never stays on screen.
        finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        handler.postDelayed(restartTask, RESTART_DELAY_MS)
    }

    override fun onDestroy() {
        // Cancelling the pending runnable keeps a destroyed instance from launching BootActivity
        // later.
        handler.removeCallbacks(restartTask)
        super.onDestroy()
    }

    private companion object {
        const val RESTART_DELAY_MS = 650L
    }
}
