package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * The list target is nested under romList rather than given as a bare id.
 */
@Keep
data class LikeRomListRequest(
    @c_2("rom_list") val romList: RomListTargetRequest
)
