/*
 * Exposes the activity's ViewModel store through a no-argument function, read again on every call.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class ActivityStoreProviderC(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }
