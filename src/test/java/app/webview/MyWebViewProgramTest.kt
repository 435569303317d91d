package app.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.content.Intent
import android.net.Uri
import app.endpoint.EndpointRegistry
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J14: a ROM page's Wikipedia link opens the in-app web page on that address. */
class MyWebViewProgramTest : ProgramTest() {
    @Test
    fun aRomPagesWikipediaLinkOpensTheInAppWebPage() {
        val url = System.getProperty(EndpointRegistry.LOCAL_BASE_PROPERTY) + "/wiki/Star_Quest"
        ProgramDevice.data.find("roms", "1")["wikipedia"] = url
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Wikipedia")
        val hint = "\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f."
        compose.onNodeWithText(hint).performScrollTo().performClick()
        compose.waitUntil(15_000) { webView(activity.window.decorView) != null }
        assertEquals(url, shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
