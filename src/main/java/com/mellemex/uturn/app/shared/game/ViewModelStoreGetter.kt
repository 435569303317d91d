/*
 * Returns the activity's current view model store each time it is invoked.
 */
package com.mellemex.uturn.app.shared.game

import androidx.activity.ComponentActivity

internal class ViewModelStoreGetter(private val owner: ComponentActivity) : () -> androidx.lifecycle.ViewModelStore {
            override fun invoke() = owner.viewModelStore
        }
