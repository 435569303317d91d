package com.mellemex.uturn.app.mobile.feature.profile

import androidx.annotation.Keep
import radial.d_2

/**
 * Kept intact through code shrinking, so its members are not renamed.
 */
@Keep
data class ProfileItems(
        val title: String,
        val vector: d_2,
        val onClick: () -> Unit
)
