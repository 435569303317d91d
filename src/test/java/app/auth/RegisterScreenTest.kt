package app.auth

import android.app.Application
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** J42: a phone number entered on the register screen gets a code sent; the code, read from the SMS, signs the user in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RegisterScreenTest {
    @get:Rule val rule = createComposeRule()
    private val server = BackendServer.start(0)

    @After fun stop() = server.close()

    @Test fun registeringSendsACodeThatSignsIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A device has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val session = SessionManager(app)
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi::class.java)
        val viewModel = AuthViewModel(session, api, app)
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "register") {
                composable("register") { RegisterScreen(nav, viewModel, session) }
                composable("otp/{phone}?uid={uid}&returnRoute={returnRoute}") { entry ->
                    OtpScreen(nav, viewModel, entry.arguments?.getString("phone").orEmpty(), entry.arguments?.getString("uid").orEmpty())
                }
                composable("profile") { }
            }
        }

        rule.onNode(hasSetTextAction()).performTextInput("09120000001")
        rule.onNodeWithText("Register button").performClick()
        rule.waitUntil(10_000) { idleMain(); nav.currentDestination?.route?.startsWith("otp/") == true }
        val code = server.issuedCode("09120000001")!!
        rule.waitUntil(10_000) { idleMain(); rule.onAllNodesWithText("Verify").fetchSemanticsNodes().isNotEmpty() }

        // The SMS retriever's broadcast, as Play services sends it when the code's SMS arrives.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your sign-in code is $code"),
        )
        rule.waitUntil(10_000) { idleMain(); nav.currentDestination?.route == "profile" }
        assertEquals("u1", session.getLoggedInUserId())
        assertTrue(viewModel.state.value.userVerificationStatus is AuthViewModel.VerifyState.Success)
    }

    /** Lets the view model's request finish: its answer resumes on the main looper. */
    private fun idleMain() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
