// Stand-in for the Zennonex download library's default Logger: writes to logcat when enabled.
package com.zennonex.internal.utils

import android.util.Log
import com.zennonex.Logger

class DownloadLogger(private val enabled: Boolean) : Logger {
    override fun log(tag: String, message: String, throwable: Throwable?) {
        if (enabled) Log.d(tag, message, throwable)
    }
}
