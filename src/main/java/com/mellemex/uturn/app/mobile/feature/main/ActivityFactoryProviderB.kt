/*
 * Hands out the activity's default ViewModel factory through a no-argument function object.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class ActivityFactoryProviderB(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
        /**
         * Reads the property on every call, so nothing is cached here.
         */
        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }
