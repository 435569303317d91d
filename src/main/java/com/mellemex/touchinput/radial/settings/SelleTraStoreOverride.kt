/*
 * Serializable value type pairing a controller id with a skin id.
 */
package com.mellemex.touchinput.radial.settings

import kotlinx.serialization.Serializable

@Serializable
data class SelleTraStoreOverride(
    val controllerId: String,
    val skinId: String,
)
