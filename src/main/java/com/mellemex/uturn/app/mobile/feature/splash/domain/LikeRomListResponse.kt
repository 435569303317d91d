package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * data is nullable, so a response may carry no liked list.
 */
@Keep
data class LikeRomListResponse(
    @c_2("data") val data: LikeRomListData?
)
