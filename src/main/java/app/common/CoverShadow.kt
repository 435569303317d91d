package app.common

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** The dark veil a ROM cover shows while it loads or when it fails to load. */
fun getCoverShadow(): Drawable = ColorDrawable(0x99000000.toInt())
