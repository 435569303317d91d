package app.util

import android.content.Context
import android.content.res.Configuration

/** True on a large or extra-large screen (the layouts show more covers per row there). */
fun isTablet(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE
