/*
 * Bundles a title, an ImageVector and a click callback into one immutable value.
 */
package com.mellemex.uturn.app.mobile.feature.profile

import androidx.annotation.Keep
import androidx.compose.ui.graphics.vector.ImageVector

@Keep
data class ProfileItems(
        val title: String,
        val vector: ImageVector,
        val onClick: () -> Unit
)
