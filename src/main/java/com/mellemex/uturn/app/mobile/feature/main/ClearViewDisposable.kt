package com.mellemex.uturn.app.mobile.feature.main

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

/**
 * Lets a DisposableEffect drop the view's accessibility delegate when the effect leaves
 * composition.
 */
class ClearViewDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Removes the accessibility delegate from the view on disposal.
        ViewCompat.setAccessibilityDelegate(view, null)
    }
}
