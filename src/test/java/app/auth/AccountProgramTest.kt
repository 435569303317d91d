package app.auth

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account from the program's start: sign-in by phone and one-time code from the Profile tab (J42); the own profile on that tab and signing out (J43). */
class AccountProgramTest : ProgramTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun profileTabSignsInWithTheIssuedCodeReadFromTheSmsNotAnother() {
        start()
        // Signed out, the Profile tab opens sign-in.
        compose.onNodeWithText("Profile").performClick()
        awaitText("Register button")
        // The form stands on the cassette deck's login backdrop (its keys do nothing there).
        compose.onNodeWithContentDescription("Volume up").assertExists()
        // The empty phone field's hint reads on the white field.
        assertTrue(compose.onNodeWithText("0912 345 6789", useUnmergedTree = true).reads())
        compose.onNode(hasSetTextAction()).performTextInput("09120000001")
        compose.onNodeWithText("Register button").performClick()
        awaitText("Verify")
        compose.onNodeWithContentDescription("Volume up").assertExists()
        val code = ProgramDevice.server!!.issuedCode("09120000001")!!

        compose.onNode(hasSetTextAction()).performTextInput(if (code == "00000") "11111" else "00000")
        compose.onNodeWithText("Verify").performClick()
        awaitText("Wrong or expired code")

        // The SMS retriever's broadcast, as Play services sends it when the code's SMS arrives.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your sign-in code is $code"),
        )
        awaitText("Ava")
    }

    @Test
    fun profileTabShowsTheSignedInAccountAndItsMenuSignsOut() {
        val session = start().sessionManager
        session.signInOnBackend()
        compose.onNodeWithText("Profile").performClick()
        awaitText("Ava")

        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Profile menu sign out").performClick()
        compose.onNodeWithText("Sign out dialog confirm").performClick()
        awaitText("Login required")
        assertFalse(session.loggedInFlow.value)
    }
}
