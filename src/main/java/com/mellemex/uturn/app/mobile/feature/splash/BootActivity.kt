/*
 * Shows the boot screen, then starts MainActivity and finishes itself when the screen's navigate
 * callback fires; the restart callback instead hands off to DatabaseRepairRestartActivity and ends
 * this process. Requests flow through navigateWithIntent, which builds the target with
 * buildLaunchIntent and starts it through tryStartActivity. The hasNavigated flag is set only
 * after a start succeeds and is kept across recreation, so later requests do nothing.
 */
package com.mellemex.uturn.app.mobile.feature.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.boot.BootScreen
import app.boot.BootViewModel
import app.boot.UserAdapterRef
import app.launch.Util
import app.multiplayer.premium.UturnTheme
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import kotlin.system.exitProcess

@AndroidEntryPoint
class BootActivity : UserAdapterRef() {

    private val viewModel: BootViewModel by viewModels()
    private var hasNavigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle or missing key gives false, so only a restored instance that had already
        // navigated ignores new requests.
        hasNavigated = savedInstanceState?.getBoolean(STATE_HAS_NAVIGATED, false) == true
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        configureSystemBars()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // If reading the version fails, the failure is logged and the boot screen gets an empty
        // string instead.
        val appVersion = runCatching { Util.getAppVersion(this).first }
            .onFailure { Timber.w(it, "Boot: failed to read app version") }
            .getOrDefault("")

        setContent {
            UturnTheme.applyAppTheme(dynamicColor = false) {
                // The screen decides when to navigate: its Boolean chooses the forced offline
                // route, and this activity's own launch intent supplies any deep link or extras.
                BootScreen.showBootScreen(
                    viewModel = viewModel,
                    appVersion = appVersion,
                    onNavigate = { forceOfflineRoute -> navigateWithIntent(intent, forceOfflineRoute) },
                    onRestart = ::restartApplication
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persisting the flag keeps a recreated activity from navigating a second time.
        outState.putBoolean(STATE_HAS_NAVIGATED, hasNavigated)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hidden navigation bars can come back after a swipe or a focus change, so they are hidden
        // again whenever the window regains focus.
        if (hasFocus) {
            configureSystemBars()
        }
    }

    private fun configureSystemBars() {
        // Lets content draw behind the system bars; the navigation bar is then hidden and
        // reappears only briefly on a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun navigateWithIntent(
        sourceIntent: Intent?,
        forceOfflineRoute: Boolean
    ) {
        if (hasNavigated) {
            Timber.w("Boot: ignoring duplicate navigation request")
            return
        }

        val launchIntent = buildLaunchIntent(sourceIntent, forceOfflineRoute)
        if (tryStartActivity(launchIntent)) {
            return
        }

        val canRetryWithExplicitIntent = launchIntent.component == null
        if (canRetryWithExplicitIntent && tryStartActivity(Intent(this, MainActivity::class.java))) {
            return
        }
        // Both attempts failed, so hasNavigated stays false and a later request may try again.
        Timber.e("Boot: navigation failed, staying on the boot screen")
    }

    /** Builds the Intent forwarded into [MainActivity].
     *
     * Priority:
     *  1. Forced offline route: [MainActivity] opened on the "My games" route.
     *  2. Deep link (intent.data != null): explicit [MainActivity] ACTION_VIEW with the
     *     original URI and extras, started as a new task with FLAG_ACTIVITY_CLEAR_TOP.
     *  3. Any other intent with extras -> new [MainActivity] with those extras.
     *  4. No intent extras -> plain [MainActivity]. */
    private fun buildLaunchIntent(
        sourceIntent: Intent?,
        forceOfflineRoute: Boolean
    ): Intent {
        // The forced route wins over any deep link, and the source intent's data and extras are
        // not forwarded in this case.
        if (forceOfflineRoute) {
            return Intent(this, MainActivity::class.java).apply {
                putExtra("extra_force_main_route", MainRoute.MY_GAMES.route)
            }
        }

        val deepLinkData = sourceIntent?.data
        if (deepLinkData != null) {
            return Intent(this, MainActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                data = deepLinkData
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                sourceIntent?.extras?.let { putExtras(it) }
            }
        }

        val extras = sourceIntent?.extras
        // An extras bundle with no entries is treated the same as no bundle.
        return if (extras != null && !extras.isEmpty) {
            Intent(this, MainActivity::class.java).putExtras(extras)
        } else {
            Intent(this, MainActivity::class.java)
        }
    }

    private fun restartApplication() {
        // Each Result callback returns the same Result, so on failure both onFailure blocks run
        // and the onSuccess block is skipped.
        runCatching {
            val restartIntent = Intent(this, DatabaseRepairRestartActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
            startActivity(restartIntent)
        }.onFailure { error ->
            Timber.d(error, "Boot: failed to start database repair restart handoff")
        }.onSuccess {
            Timber.i("Boot: restart handoff started; terminating old Room process")
            // This activity finishes its affinity and ends the process only after the handoff
            // activity has started; if the start fails, the process stays alive.
            finishAffinity()
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0)
        }.onFailure {
            Timber.e("Boot: keeping process alive because restart handoff could not start")
        }
    }

    private fun tryStartActivity(intent: Intent): Boolean {
        return runCatching {
            // hasNavigated is set only if startActivity returns without throwing, and the activity
            // then finishes; any exception is logged and reported as false.
            startActivity(intent)
            hasNavigated = true
            finish()
        }.onFailure { error ->
            Timber.d(error, "Boot: failed to start %s", intent)
        }.isSuccess
    }

    companion object {
        private const val STATE_HAS_NAVIGATED = "boot_has_navigated"
    }

}
