/*
 * Keeps the SharedPreferences it is given in a private field, beside an empty companion object.
 */
package app.session

import android.content.SharedPreferences

class PreferencesStore(
    private val sharedPreferences: SharedPreferences
) {

    companion object
}
