package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

@Keep
data class LikeRomData(
    @c_2("id") val id: String?
)
