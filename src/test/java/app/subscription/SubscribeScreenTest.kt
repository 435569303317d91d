package app.subscription

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J49: the subscribe screen lists the plans; its button needs the Myket store: without it a dialog says so, with it a signed-out user is sent to sign in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SubscribeScreenTest {
    @get:Rule val rule = createComposeRule()

    @Test fun subscribingNeedsTheStoreAndASignIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = MainRoute.SUBSCRIBE.route) {
                composable(MainRoute.SUBSCRIBE.route) { SubscribeScreen(navController = nav, sessionManager = SessionManager(app)) }
                composable(MainRoute.LOGIN.route) { }
            }
        }
        rule.onNodeWithText(app.getString(R.string.annualPlanHeading) + app.getString(R.string.annualPlanDetail)).assertExists()
        rule.onNodeWithText(app.getString(R.string.footerText)).performClick()
        rule.onNodeWithText("is not installed", substring = true).assertExists()

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "ir.mservices.market"
            applicationInfo = ApplicationInfo().apply { packageName = "ir.mservices.market"; enabled = true }
        })
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText(app.getString(R.string.footerText)).performClick()
        rule.waitForIdle()
        assertEquals(MainRoute.LOGIN.route, nav.currentDestination?.route)
    }
}
