package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * id is nullable and is the only field returned for a liked list.
 */
@Keep
data class LikeRomListData(
    @c_2("id") val id: String?
)
