package app.webview

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MyWebViewTest {
    @get:Rule val rule = createComposeRule()

    @Before fun pointEndpointsHere() {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, "http://127.0.0.1:9")
    }

    @After fun clear() {
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun supportGuideOpensOutsideAndClosesTheWebView() {
        val url = "http://127.0.0.1:9/support/new_guide/controller.html"
        var closed = false
        rule.setContent { MyWebView(url) { closed = true } }
        rule.waitForIdle()

        assertTrue(closed)
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
    }

    @Test fun otherPagesStayInTheWebView() {
        var closed = false
        rule.setContent { MyWebView("http://127.0.0.1:9/news/today.html") { closed = true } }
        rule.waitForIdle()

        assertFalse(closed)
        assertNull(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)
    }
}
