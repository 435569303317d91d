package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Context
import android.content.Intent
import com.mellemex.uturn.app.R

/** The PSP core's activity the launcher started (app.launch.prepareGarranixLaunch). */
private const val GARRANIX_ACTIVITY = "org.garranix.garranix.GarranixActivity"

/** Brings the running PSP game back to the front, without starting it again. */
fun openEmulator(context: Context) {
    context.startActivity(
        Intent().setClassName(context, GARRANIX_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
    )
}

/** Brings the PSP game menu back over the game, e.g. to show why a state operation failed. */
fun openGameMenu(context: Context) {
    context.startActivity(
        Intent(context, GarranixGameMenuActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
    )
}

/** The message shown for a state operation that succeeded with a warning code. */
fun getSaveMessage(context: Context, warningCode: String): String =
    context.getString(R.string.state_warning_message, warningCode)
