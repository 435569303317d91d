/*
 * Payload for creating a rom list: name and roms are required, while description may be null.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateRomListRequest(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("roms") val roms: RomListRomsMutation
)
