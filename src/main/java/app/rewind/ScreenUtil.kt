package app.rewind

import android.content.Context

object ScreenUtil {
    /** True when the screen is wider than it is tall, e.g. a phone held in landscape. */
    fun isWideScreen(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.screenWidthDp > configuration.screenHeightDp
    }
}
