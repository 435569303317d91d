package com.mellemex.uturn.lib.injection

import javax.inject.Scope

/**
 * Identifies a type that the injector only instantiates once per child Fragment.
 * @see Fragment.childFragmentManager
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerChildFragment
