package app.input

import android.content.SharedPreferences
import dagger.Lazy

/**
 * The per-game controller configuration store of the libretro screens; it reads the app's
 * preferences only when first used.
 */
class RetroControllerManager(private val sharedPreferences: Lazy<SharedPreferences>)
