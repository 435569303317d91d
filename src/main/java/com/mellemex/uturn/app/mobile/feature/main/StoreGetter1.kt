/*
 * Lazily returns the owning activity's ViewModel store, reading it on each call rather than at
 * construction.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreGetter1(
    private val owner: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
