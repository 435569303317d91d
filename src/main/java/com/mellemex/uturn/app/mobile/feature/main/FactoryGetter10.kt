/*
 * Lazily returns the owning activity's default ViewModel factory, reading it on each call rather
 * than at construction.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryGetter10(
    private val owner: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
