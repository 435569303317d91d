/*
 * Gson request body that wraps the ROM mutation under the JSON key roms.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AddRomToListRequest(
    @SerializedName("roms")
    val roms: RomListRomsMutation
)
