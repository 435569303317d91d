/*
 * Lazily supplies ViewModel creation extras, falling back to the owning activity's defaults when
 * no producer is given.
 */
package com.mellemex.uturn.app.mobile.feature.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasFallbackProducer8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The defaults are used only when the producer is null, and they are read fresh on each call.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: owner.defaultViewModelCreationExtras
    }
}
