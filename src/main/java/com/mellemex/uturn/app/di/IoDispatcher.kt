/*
 * Binary-retained Hilt qualifier that marks the IO dispatcher binding.
 */
package com.mellemex.uturn.app.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher
