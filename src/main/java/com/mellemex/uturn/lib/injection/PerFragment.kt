package com.mellemex.uturn.lib.injection

import javax.inject.Scope

/**
 * Identifies a type that the injector only instantiates once per Fragment.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
