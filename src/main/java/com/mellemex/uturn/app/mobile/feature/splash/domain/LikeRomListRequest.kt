/*
 * Request body that nests a RomListTargetRequest under the JSON key rom_list.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomListRequest(
    @SerializedName("rom_list") val romList: RomListTargetRequest
)
