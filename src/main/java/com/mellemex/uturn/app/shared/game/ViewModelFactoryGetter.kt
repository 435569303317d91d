/*
 * Supplies the activity's default view model provider factory, reading it when invoked rather than
 * when constructed.
 */
package com.mellemex.uturn.app.shared.game

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryGetter(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
            override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
        }
