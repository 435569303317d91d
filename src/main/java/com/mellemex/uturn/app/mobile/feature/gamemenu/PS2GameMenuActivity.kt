/*
 * Shows the in-game menu as a Compose activity that opens and closes with no transition animation
 * and uses the same orientation as the activity behind it. onCreate reads an optional loaded flag,
 * serial and CRC from the launching intent, and turns missing, blank or zero values into null. It
 * passes them down a chain of composables that apply the app theme, force right-to-left layout and
 * build the screen from a Hilt view model and the injected touch controller settings manager. The
 * screen's close callback finishes the activity.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import dagger.hilt.android.AndroidEntryPoint
import gamemenu.GameMenuScreen
import app.gamemenu.Ps2GameMenuActivityHiltBase
import app.gamemenu.SettingsViewModel
import javax.inject.Inject
import app.multiplayer.premium.UturnTheme

@AndroidEntryPoint
class PS2GameMenuActivity : Ps2GameMenuActivityHiltBase() {
    /**
     * Hilt injects this during super.onCreate, so it is set before setContent builds the
     * composables that read it through the activity reference.
     */
    @Inject
    lateinit var touchControllerSettingsManager: TouchControllerSettingsManager

    // The back key and the gamepad mode button both act as back.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the down event is consumed here, and the matching up event goes on to super.
        if (event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        ) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Passing 0 for both animations removes the exit transition, matching the entry that onCreate
     * suppresses.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // SCREEN_ORIENTATION_BEHIND takes whatever orientation the activity below it in the stack
        // uses.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        val extras = intent.extras
        // The containsKey check keeps a missing hint (null, meaning unknown) apart from an
        // explicit false, because getBoolean returns false in both cases.
        val gameLoaded = if (extras != null && extras.containsKey("uturnps2.game_loaded_hint")) {
            extras.getBoolean("uturnps2.game_loaded_hint")
        } else {
            null
        }
        val gameSerial =
            intent.getStringExtra("uturnps2.game_serial")?.takeIf { it.isNotBlank() }
        val crcExtras = intent.extras
        val gameCrc = if (crcExtras != null && crcExtras.containsKey("uturnps2.game_crc")) {
            // A CRC of 0 counts as no CRC, and any other value, negative ones included, is passed
            // on.
            crcExtras.getInt("uturnps2.game_crc").takeIf { it != 0 }
        } else {
            null
        }

        setContent {
            GameMenuScaffold(
                gameLoaded = gameLoaded,
                gameSerial = gameSerial,
                gameCrc = gameCrc,
                gameMenuActivity = this,
            )
        }
    }

    companion object {
        @Composable
        fun GameMenuScaffold(
            gameLoaded: Boolean?,
            gameSerial: String?,
            gameCrc: Int?,
            gameMenuActivity: PS2GameMenuActivity,
        ) {
            UturnTheme.applyAppTheme(
                demoMode = false,
                immersive = false,
            ) {
                GameMenuDirection(
                    gameLoaded = gameLoaded,
                    gameSerial = gameSerial,
                    gameCrc = gameCrc,
                    gameMenuActivity = gameMenuActivity,
                )
            }
        }

        @Composable
        private fun GameMenuDirection(
            gameLoaded: Boolean?,
            gameSerial: String?,
            gameCrc: Int?,
            gameMenuActivity: PS2GameMenuActivity,
        ) {
            // Everything inside the menu is laid out right-to-left, whatever the device locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                GameMenuContent(
                    gameLoaded = gameLoaded,
                    gameSerial = gameSerial,
                    gameCrc = gameCrc,
                    gameMenuActivity = gameMenuActivity,
                )
            }
        }

        @Composable
        private fun GameMenuContent(
            gameLoaded: Boolean?,
            gameSerial: String?,
            gameCrc: Int?,
            gameMenuActivity: PS2GameMenuActivity,
        ) {
            // No navigation host surrounds this call, so the view model is scoped to the activity
            // and survives recomposition.
            val settingsViewModel = hiltViewModel<SettingsViewModel>()
            val settingsManager = gameMenuActivity.touchControllerSettingsManager

            GameMenuScreen(
                gameLoaded = gameLoaded,
                gameSerial = gameSerial,
                gameCrc = gameCrc,
                settingsViewModel = settingsViewModel,
                settingsManager = settingsManager,
            ) { closeGameMenu(gameMenuActivity) }
        }

        /**
         * This is the screen's dismiss callback, and finish also runs the overridden exit with no
         * animation.
         */
        private fun closeGameMenu(gameMenuActivity: PS2GameMenuActivity) {
            gameMenuActivity.finish()
        }
    }
}
