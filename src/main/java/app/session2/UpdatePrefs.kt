/*
 * Keeps the last update version and the do-not-show choice in a private preferences file, so an
 * update prompt can be held back.
 */
package app.session2

import android.content.Context
import android.content.SharedPreferences

class UpdatePrefs(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("update_service_prefs", Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = preferences.edit()

    fun saveUpdateState(doNotShowAgain: Boolean, updateVersion: Int) {
        editor.putBoolean("do_not_show_again", doNotShowAgain)
        editor.putInt("update_version", updateVersion)
        editor.apply()
    }


    fun shouldShowUpdate(versionToCheck: Int): Boolean {
        val storedVersion = preferences.getInt("update_version", 0)
        // With nothing stored, this flag defaults to true. Checking version 0 on empty prefs then
        // gives false, while any other version gives true.
        val doNotShowAgain = preferences.getBoolean("do_not_show_again", true)

        return versionToCheck != storedVersion || !doNotShowAgain
    }

    companion object
}
