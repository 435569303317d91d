/*
 * Exposes only the inherited SessionRefreshApi endpoints and adds none of its own.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep

@Keep
interface BootApiService : SessionRefreshApi
