/*
 * Turns a "cache session finished" broadcast into an LRU cache-clean work request.
 * sendCacheFinishedBroadcast sends an explicit intent to this receiver, and onReceive enqueues the
 * cleanup.
 */
package com.mellemex.uturn.app.shared.storage.cache

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CacheCleanupReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // A null intent or any other action is ignored.
        when (intent?.action) {
            "com.mellemex.uturn.action.CACHE_SESSION_FINISHED" -> {
                // The application context is passed, so the enqueued work does not keep the
                // receiver's context.
                CacheCleanerWork.enqueueCleanCacheLRU(context.applicationContext)
            }
        }
    }

    companion object {
        fun sendCacheFinishedBroadcast(context: Context) {
            // The intent names this class, so it goes only to this receiver.
            context.sendBroadcast(
                Intent(context, CacheCleanupReceiver::class.java).setAction("com.mellemex.uturn.action.CACHE_SESSION_FINISHED"),
            )
        }
    }
}
