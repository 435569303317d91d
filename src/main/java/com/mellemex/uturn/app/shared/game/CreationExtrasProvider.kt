/*
 * Supplies view model creation extras, using the given producer when one exists and otherwise the
 * activity's default extras.
 */
package com.mellemex.uturn.app.shared.game

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val owner: ComponentActivity) : () -> CreationExtras {
            override fun invoke() = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        }
