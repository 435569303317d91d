/*
 * Shows a page in an embedded WebView with a loading overlay and a close button, but sends any URL
 * the endpoint list reports as supported to an external app and calls onClose instead. That check
 * runs when the url parameter changes, when the view is created or updated, and on each in-page
 * navigation. The client's page callbacks drive isLoading, and the view's tag holds the URL it was
 * last given.
 */
package app.webview

import alertdialog.CircleIconButton
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.mellemex.uturn.app.R
import app.endpoint.EndpointUrls2
import timber.log.Timber

@Composable
fun MyWebView(url: String, onClose: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the context, so the endpoint list is built once per context and not on every
    // recomposition.
    val endpoints = remember(context) { EndpointUrls2(context) }
    var isLoading by remember { mutableStateOf(true) }

    // Supported URLs are handed to an external app and the web view is closed.
    LaunchedEffect(url) {
        if (isUrlAllowed(endpoints, url)) {
            startViewIntent(context, url)
            onClose()
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { factoryContext ->
                WebView(factoryContext).apply {
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            isLoading = false
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            isLoading = true
                        }

                        // Returning true cancels the WebView's own navigation after the link has
                        // been handed off; returning false lets the WebView load the link itself.
                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            val requestUrl = request?.url?.toString()
                            return if (isUrlAllowed(endpoints, requestUrl)) {
                                startViewIntent(context, requestUrl!!)
                                onClose()
                                true
                            } else {
                                false
                            }
                        }
                    }
                    settings.javaScriptEnabled = true
                    settings.databaseEnabled = true
                    settings.domStorageEnabled = true
                    settings.setSupportZoom(false)
                    settings.textZoom = 100
                    settings.displayZoomControls = false
                    settings.builtInZoomControls = false
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    // Records the loaded URL so the update block can tell a new url parameter
                    // apart from an ordinary recomposition, such as one caused by isLoading
                    // changing.
                    tag = url
                    // Supported URLs are not loaded here because the LaunchedEffect above already
                    // hands them off.
                    if (!isUrlAllowed(endpoints, url)) {
                        loadUrl(url)
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                if (webView.tag != url) {
                    // Reached only when the url parameter differs from the tag; update runs on
                    // every recomposition, so without that check each isLoading change would
                    // reload the page.
                    webView.tag = url
                    if (!isUrlAllowed(endpoints, url)) {
                        webView.loadUrl(url)
                    }
                }
            }
        )

        // Drawn after the WebView in the Box, so the black layer at 60% alpha covers the page
        // while it loads.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = Color(0xFF6200EE),
                )
            }
        }

        // Placed last so it stays above the loading overlay and can close the view while a page is
        // still loading.
        CircleIconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            onClick = onClose,
            icon = R.drawable.ic_close
        )
    }
}

private fun isUrlAllowed(endpoints: EndpointUrls2, url: String?): Boolean {
    return endpoints.isSupportUrl(url)
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity; a
 * failure, such as no app handling the URI, is only logged, so callers still go on to onClose.
 */
private fun startViewIntent(context: Context, url: String) {
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }.onFailure { error ->
        Timber.e(error)
    }
}
