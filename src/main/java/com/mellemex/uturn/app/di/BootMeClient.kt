/*
 * Binary-retained Hilt qualifier that marks its binding apart from other bindings of the same
 * type.
 */
package com.mellemex.uturn.app.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class BootMeClient
