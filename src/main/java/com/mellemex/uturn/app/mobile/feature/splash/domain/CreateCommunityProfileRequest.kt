/*
 * Field-less class, so Gson serializes any instance as an empty object.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep

@Keep
class CreateCommunityProfileRequest
