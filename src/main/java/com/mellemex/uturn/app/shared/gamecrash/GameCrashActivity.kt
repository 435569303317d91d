/*
 * Shows a crash screen holding a message and an optional detail, both carried as intent extras.
 * launch writes the extras and onCreate reads them back, so the two key strings must match in both
 * places. A text view whose extra is null or empty is hidden.
 */
package com.mellemex.uturn.app.shared.gamecrash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import resources.LayoutIds
import resources.ViewIds

class GameCrashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityGameCrash)
        val message = intent.getStringExtra("EXTRA_MESSAGE")
        val detail = intent.getStringExtra("EXTRA_MESSAGE_DETAIL")

        requireViewById<TextView>(ViewIds.messageView).apply {
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = message
        }
        requireViewById<TextView>(ViewIds.messageDetailView).apply {
            visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = detail
        }
    }

    companion object {
        fun launch(activity: Activity, message: String, detail: String?) {
            val intent = Intent(activity, GameCrashActivity::class.java)
            intent.putExtra("EXTRA_MESSAGE", message)
            // A null detail reads back as null, which onCreate treats like empty text and so hides
            // the detail view.
            intent.putExtra("EXTRA_MESSAGE_DETAIL", detail)
            activity.startActivity(intent)
        }
    }
}
