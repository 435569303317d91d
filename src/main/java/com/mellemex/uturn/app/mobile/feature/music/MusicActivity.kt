/*
 * Hosts the music screen and closes it when the session is revoked. onCreate sets the window
 * direction, bar colours and full-screen mode, then starts a lifecycle-bound collector on the
 * revocation state, then builds the Compose tree. The tree gets the injected settings stores and a
 * premium flag derived from the current session user. finish() is overridden so
 * MusicPlaybackService stops before the activity closes, whether the close comes from the UI's
 * onClose callback or from revocation.
 */
package com.mellemex.uturn.app.mobile.feature.music

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.session3.SessionRevoker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import music.BaseMusicActivity
import app.music.DspSettingsStore
import app.music.InterferenceSettings
import app.music.MusicActivityTheme
import app.music.MusicDefaults
import app.music.MusicRoamingController
import music.MusicRootEntry
import app.cassette.isPremiumTier
import app.session2.SessionManager
import app.multiplayer.premium.UturnTheme.applyAppTheme
import app.launch.AppUtils

/**
 * Entry point for the music mode.
 */
@AndroidEntryPoint
class MusicActivity : BaseMusicActivity() {

    /**
     * Hilt fills these lateinit fields inside super.onCreate, so reading any of them earlier, for
     * example from a property initializer, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionAuthority: SessionRevoker

    @Inject
    lateinit var dspSettingsStore: DspSettingsStore

    @Inject
    lateinit var interferenceSettingsStore: InterferenceSettings

    @Inject
    lateinit var roamingStore: MusicRoamingController

		@Inject
		lateinit var sessionManager: SessionManager

    companion object {
        /** Launches MusicActivity. */
        fun start(context: Context) {
            val intent = Intent(context, MusicActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        // The service is stopped before super.finish(). A destroy that does not go through
        // finish(), such as a configuration change or a system kill, does not reach this line.
        MusicPlaybackService.stopService(this)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must stay first: the injection above happens here, and the collector and content below
        // read the injected fields.
        super.onCreate(savedInstanceState)
        // Force a right-to-left layout for the whole window.
        window.decorView.layoutDirection = android.util.LayoutDirection.RTL
        // Edge-to-edge with dark system bars in the music backdrop colour.
        val defaults = MusicDefaults.INSTANCE
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(defaults.defaultStyle.color.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(defaults.defaultStyle.color.toArgb()),
        )
        AppUtils.enterFullscreen(this)

		lifecycleScope.launch {
            // Close the music screen once the session has been revoked.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                sessionAuthority.revocationState.collect { revoked ->
                    if (revoked != null && !isFinishing) {
                        finish()
                    }
                }
            }
        }
        setContent {
            applyAppTheme {
                MusicActivityTheme {
										// Collection pauses while the activity is below STARTED
										// and resumes with the latest user value.
										val sessionUser by sessionManager.userG.collectAsStateWithLifecycle()
										// Keyed on sessionUser, so isPremiumTier runs again only
										// when the user value changes, not on every recomposition.
										val isPremium = remember(sessionUser) {
											isPremiumTier(sessionUser)
										}
                    // Passing ::finish routes the UI's close action through the override above, so
                    // closing from the screen also stops playback.
                    MusicRootEntry(
												onClose = ::finish,
												premiumUser = isPremium,
												dspSettings = dspSettingsStore,
												interferenceSettings = interferenceSettingsStore,
												roamingStore = roamingStore,
										)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-assert immersion when the activity regains focus.
        if (hasFocus) AppUtils.enterFullscreen(this)
    }
}
