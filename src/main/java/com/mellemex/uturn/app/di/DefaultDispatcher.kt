/*
 * Binary-retained Hilt qualifier that marks the default dispatcher binding.
 */
package com.mellemex.uturn.app.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultDispatcher
