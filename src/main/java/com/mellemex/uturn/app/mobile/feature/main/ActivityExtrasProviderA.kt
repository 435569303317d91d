/*
 * Supplies the ViewModel creation extras for an activity, taking them from the given producer when
 * one is passed.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class ActivityExtrasProviderA(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
        /**
         * Falls back to the activity's default extras only when no producer was given.
         */
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
