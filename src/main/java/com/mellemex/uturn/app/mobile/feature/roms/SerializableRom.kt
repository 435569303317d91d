/*
 * Serializable ROM record; every field defaults to null except communityRate, which decoding
 * requires present.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import kotlinx.serialization.Serializable

@Serializable
data class SerializableRom(
    val id : String? = null,
    val status : String? = null,
    val title_fa : String? = null,
    val title_en : String? = null,
    val platform_id : String? = null,
    val communityRate : Double
)
