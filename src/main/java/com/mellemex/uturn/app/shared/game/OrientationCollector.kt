/*
 * Uses each emitted controller binding pair only as a trigger to recompute and apply the
 * activity's requested orientation.
 */
package com.mellemex.uturn.app.shared.game

import kotlinx.coroutines.flow.FlowCollector

internal class OrientationCollector(private val activity: BaseGameActivity) : FlowCollector<Pair<String, String?>> {
    override suspend fun emit(value: Pair<String, String?>) {
        activity.setRequestedOrientation(BaseGameActivity.resolveOrientation(activity))
    }
}
