package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Name and roms are required. Description may be null.
 */
@Keep
data class CreateRomListRequest(
    @JsonField("name") val name: String,
    @JsonField("description") val description: String?,
    @JsonField("roms") val roms: RomListRomsMutation
)
