package com.mellemex.uturn.app.mobile.feature.player

import javax.inject.Qualifier

/** Qualifier of the OkHttp client that downloads music and cassette audio from the CDN mirrors. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CassetteDownloadClient
