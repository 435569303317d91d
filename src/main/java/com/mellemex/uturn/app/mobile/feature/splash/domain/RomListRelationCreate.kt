/*
 * One relation to create, pointing at a rom id under the "roms_id" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RomListRelationCreate(
    @SerializedName("roms_id") val romsId: RomListRomTarget
)
