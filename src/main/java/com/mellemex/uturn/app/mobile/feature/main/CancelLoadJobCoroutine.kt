/*
 * Passes the stored refresh controller to invokeIfResumed when invoked, so what happens depends
 * entirely on that helper.
 */
package com.mellemex.uturn.app.mobile.feature.main

import refresh.RefreshController
import resume.invokeIfResumed

internal class CancelLoadJobCoroutine(
    val refreshController: RefreshController) {

    suspend operator fun invoke() {
        invokeIfResumed(refreshController)
    }
}
