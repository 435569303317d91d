package com.mellemex.uturn.app.di

import javax.inject.Qualifier

/**
 * Qualifier for the HTTP client and API service that read the trusted server time.
 */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class TrustedTimeClient
