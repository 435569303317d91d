/*
 * Resolves the local-network entry point from the application context, so any Context reaches the
 * same singleton graph.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

fun Context.fromContext(): LocalNetworkEntryPoint = EntryPointAccessors.fromApplication(
    applicationContext,
    LocalNetworkEntryPoint::class.java
)
